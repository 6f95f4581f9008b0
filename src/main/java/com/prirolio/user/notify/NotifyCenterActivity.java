package com.prirolio.user.notify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.UnreadBean;
import com.prirolio.user.R;

/**
 * 通知分类页面
 */
@Route(path = "/user/NotifyCenter")
public class NotifyCenterActivity extends BaseActivity implements View.OnClickListener {
    @Autowired
    String unread;

    private UnreadBean unreadBean;
    private LinearLayout reservationLayout;
    private LinearLayout payLayout;
    private LinearLayout consultantLayout;
    private LinearLayout groupLayout;
    private TextView reservationDesc;
    private TextView payDesc;
    private TextView consultantDesc;
    private TextView groupDesc;
    private TextView reservationPT;
    private TextView payPT;
    private TextView consultantPT;
    private TextView groupPT;

    @Override
    public int setLayout() {
        return R.layout.user_activity_notify_center;
    }

    @Override
    public String getPageName() {
        return "通知中心";
    }

    @Override
    public void initView() {
        super.initView();
        reservationLayout = obtainView(R.id.reservationLayout);
        payLayout = obtainView(R.id.payLayout);
        consultantLayout = obtainView(R.id.consultantLayout);
        groupLayout = obtainView(R.id.groupLayout);
        reservationDesc = obtainView(R.id.reservationDesc);
        payDesc = obtainView(R.id.payDesc);
        consultantDesc = obtainView(R.id.consultantDesc);
        groupDesc = obtainView(R.id.groupDesc);
        reservationPT = obtainView(R.id.reservationPT);
        payPT = obtainView(R.id.payPT);
        consultantPT = obtainView(R.id.consultantPT);
        groupPT = obtainView(R.id.groupPT);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        reservationLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        consultantLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);

        Gson gson = new Gson();
        unreadBean = gson.fromJson(unread, new TypeToken<UnreadBean>() {
        }.getType());

        showPt();
    }

    @Override
    public void onClick(View v) {
        if (v == reservationLayout) {
            ARouter.getInstance().build("/user/NotifyList")
                    .withString("type", NotifyListActivity.RESERVE_TYPE)
                    .navigation();
            if (unreadBean != null) {
                unreadBean.setReserveMessageCount(0);
            }
        } else if (v == payLayout) {
            ARouter.getInstance().build("/user/NotifyList")
                    .withString("type", NotifyListActivity.PAY_TYPE)
                    .navigation();
            if (unreadBean != null) {
                unreadBean.setOrderMessageCount(0);
            }
        } else if (v == consultantLayout) {
            ARouter.getInstance().build("/user/NotifyList")
                    .withString("type", NotifyListActivity.CONSULTANT_TYPE)
                    .navigation();
            if (unreadBean != null) {
                unreadBean.setZhuchangMessageCount(0);
            }
        } else if (v == groupLayout) {
            ARouter.getInstance().build("/social/GroupNotify")
                    .navigation();
            if (unreadBean != null) {
                unreadBean.setGroupMessageCount(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPt();
    }

    /**
     * 显示小红点
     */
    private void showPt() {
        if (unreadBean != null) {
            if (!StringUtils.isSpace(unreadBean.getReserveMessage())) {
                reservationDesc.setText(unreadBean.getReserveMessage());
            } else {
                reservationDesc.setText(getString(R.string.user_reservation_center));
            }
            if (unreadBean.getReserveMessageCount() > 0) {
                reservationPT.setVisibility(View.VISIBLE);
                reservationPT.setText(String.valueOf(unreadBean.getReserveMessageCount()));
            } else {
                reservationPT.setVisibility(View.GONE);
            }

            if (!StringUtils.isSpace(unreadBean.getOrderMessageNew())) {
                payDesc.setText(unreadBean.getOrderMessageNew());
            } else {
                payDesc.setText(getString(R.string.user_pay_helper));
            }
            int count = unreadBean.getOrderMessageCount() + unreadBean.getDrawcashMessageCount();
            if (count > 0) {
                payPT.setVisibility(View.VISIBLE);
                payPT.setText(String.valueOf(count));
            } else {
                payPT.setVisibility(View.GONE);
            }

            if (!StringUtils.isSpace(unreadBean.getZhuchangMessage())) {
                consultantDesc.setText(unreadBean.getZhuchangMessage());
            } else {
                consultantDesc.setText(getString(R.string.user_bar_notify));
            }
            if (unreadBean.getZhuchangMessageCount() > 0) {
                consultantPT.setVisibility(View.VISIBLE);
                consultantPT.setText(String.valueOf(unreadBean.getZhuchangMessageCount()));
            } else {
                consultantPT.setVisibility(View.GONE);
            }

            if (!StringUtils.isSpace(unreadBean.getGroupMessage())) {
                groupDesc.setText(unreadBean.getGroupMessage());
            } else {
                groupDesc.setText(getString(R.string.user_group_notify));
            }
            if (unreadBean.getGroupMessageCount() > 0) {
                groupPT.setVisibility(View.VISIBLE);
                groupPT.setText(String.valueOf(unreadBean.getGroupMessageCount()));
            } else {
                groupPT.setVisibility(View.GONE);
            }
        } else {
            reservationDesc.setText(getString(R.string.user_reservation_center));
            payDesc.setText(getString(R.string.user_pay_helper));
            consultantDesc.setText(getString(R.string.user_bar_notify));
            groupDesc.setText(getString(R.string.user_group_notify));
        }
    }

}
