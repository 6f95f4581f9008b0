/*
 * Shows how far a bar registration application has got in review. If the activity is opened with a
 * progressBean, it draws that bean at once; otherwise it requests "v1/stationjoin" and draws the
 * bean from the response. In both cases a one-item RegistrationProgressAdapter draws the timeline,
 * and changeNextBtn styles the bottom button for the status. A tap on that button opens the
 * registration page only for status SUCCESS or FAIL; any other status shows a toast asking the
 * user to wait.
 */
package com.prirolio.user.registration.bar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜店入驻申请进度
 */
@Route(path = "/user/BarRegistrationProgress")
public class RegistrationProgressActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Null when the launcher passed no bean; initView then loads it from the server and stores it
     * here.
     */
    @Autowired
    RegistrationProgressBean progressBean;

    private RelativeLayout cancelLayout;
    private TextView nextTV;//“新夜店入驻”或者“重新申请”按钮

    @Override
    public void initView() {
        super.initView();
        cancelLayout = obtainView(R.id.cancelLayout);
        nextTV = obtainView(R.id.nextTV);

        RecyclerView recyclerView = obtainView(R.id.list);
        // Declared final so the anonymous subscriber can set adapters on it later, when the
        // response arrives.
        final RecyclerViewHelper helper = new RecyclerViewHelper(RegistrationProgressActivity.this, recyclerView);

        if (progressBean != null) {
            List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
            adapters.add(new RegistrationProgressAdapter(progressBean));
            helper.setAdapters(adapters);
            changeNextBtn();
        } else {
            // Until this callback runs, the list stays empty and the button keeps the look set in
            // the layout.
            ApiHelper.doGet("v1/stationjoin", new ApiProgressResultSubscriber(RegistrationProgressActivity.this) {
                @Override
                public void onResponse(JsonElement element) {
                    // The bean is kept in the field, not a local, because onClick reads the
                    // fetched status later.
                    progressBean = new Gson().fromJson(element, new TypeToken<RegistrationProgressBean>() {
                    }.getType());

                    List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                    adapters.add(new RegistrationProgressAdapter(progressBean));
                    helper.setAdapters(adapters);

                    changeNextBtn();
                }
            });
        }
    }

    /**
     * 根据审核结果改变下一步按钮的显示样式
     */
    private void changeNextBtn() {
        // Does nothing while the bean is null, as before the server response arrives.
        if (progressBean != null) {
            if (StringUtils.equals(progressBean.getStatus(), "SUCCESS")) {
                //审核通过
                nextTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                nextTV.setTextColor(getResources().getColor(R.color.white));
                nextTV.setText("新夜店入驻");
            } else if (StringUtils.equals(progressBean.getStatus(), "FAIL")) {
                //审核失败
                nextTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                nextTV.setTextColor(getResources().getColor(R.color.white));
                nextTV.setText("重新申请");
            } else {
                //审核中
                nextTV.setBackgroundColor(getResources().getColor(R.color.action_bar_black_title_color));
                nextTV.setTextColor(getResources().getColor(R.color.text_item_detail));
                nextTV.setText(getString(R.string.user_reviewing));
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        cancelLayout.setOnClickListener(this);//关闭
        nextTV.setOnClickListener(this);//下一步
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so the clicked view is matched by identity.
        if (v == cancelLayout) {
            //点击关闭
            finish();

        } else if (v == nextTV) {
            //点击“新夜店入驻”或者“重新申请”按钮
            if (progressBean != null && (StringUtils.equals(progressBean.getStatus(), "SUCCESS")
                    || StringUtils.equals(progressBean.getStatus(), "FAIL"))) {
                //审核通过或者失败
                ARouter.getInstance().build("/user/BarRegistration").withBoolean("fromRegistrationProgress", true).navigation();
                // Finishing takes this page off the back stack, so pressing back on the
                // registration page does not return here.
                finish();
            } else {
                // Also reached while progressBean is still null because the request has not
                // completed.
                ToastUtil.showShortToast("正在审核，请耐心等候...");
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_registration_progress;
    }

    @Override
    public String getPageName() {
        return "夜店入驻-进度";
    }

}
