/*
 * Shows the applicant's chosen time slot, price and skills next to the current user's nickname,
 * avatar and a blurred copy of the avatar, then offers sharing or closing. The three strings are
 * @Autowired fields filled from intent extras, which initEvent puts straight onto the views. Each
 * share button opens /user/RentShare with the time slot, the skills and a share-type constant,
 * then closes this page. The price is shown here but is not passed on.
 */
package com.prirolio.user.registration.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/RentApplySuccess")
public class RentApplySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bgIV;
    private TextView userNick;
    private ImageView userIcon;
    private TextView timeTypeTV;
    private TextView priceTV;
    private TextView skillTV;

    private LinearLayout wechatShare;
    private LinearLayout qqShare;
    private LinearLayout weiboShare;
    private LinearLayout pyqShare;
    private TextView completeBtn;

    /**
     * Read with getStringExtra, which yields null when the extra is absent.
     */
    @Autowired
    String timeType;

    @Autowired
    String price;

    @Autowired
    String skill;

    @Override
    public void initView() {
        super.initView();
        bgIV = obtainView(R.id.bgIV);
        userNick = obtainView(R.id.userNick);
        userIcon = obtainView(R.id.userIcon);
        timeTypeTV = obtainView(R.id.timeTypeTV);
        priceTV = obtainView(R.id.priceTV);
        skillTV = obtainView(R.id.skillTV);
        wechatShare = obtainView(R.id.wechatShare);
        qqShare = obtainView(R.id.qqShare);
        weiboShare = obtainView(R.id.weiboShare);
        pyqShare = obtainView(R.id.pyqShare);
        completeBtn = obtainView(R.id.completeBtn);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        wechatShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        pyqShare.setOnClickListener(this);
        completeBtn.setOnClickListener(this);

        timeTypeTV.setText(timeType);
        priceTV.setText(price);
        skillTV.setText(skill);

        // The user details are optional: with no current user, the nickname and both images keep
        // their layout defaults while the application summary still shows.
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            userNick.setText(userBean.getNickName());
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), userIcon);
            ImageLoaderManager.getInstance().displayImageWithBlur(userBean.getAvatar(), bgIV, 25);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_rent_apply_success;
    }

    @Override
    public String getPageName() {
        return "申请管家认证成功";
    }

    @Override
    public void onClick(View v) {
        // ShareType: 1 WeChat, 2 QQ, 3 Weibo, 4 WeChat moments
        if (v == wechatShare) {
            // The four share branches differ only in the ShareType constant they send, and each
            // one ends this page once navigation has started.
            ARouter.getInstance()
                    .build("/user/RentShare")
                    .withString("timeType", timeType)
                    .withString("skill", skill)
                    .withInt("ShareType", RentShareActivity.WX_TYPE)
                    .navigation();
            finish();
        } else if (v == qqShare) {
            ARouter.getInstance()
                    .build("/user/RentShare")
                    .withString("timeType", timeType)
                    .withString("skill", skill)
                    .withInt("ShareType", RentShareActivity.QQ_TYPE)
                    .navigation();
            finish();
        } else if (v == weiboShare) {
            ARouter.getInstance()
                    .build("/user/RentShare")
                    .withString("timeType", timeType)
                    .withString("skill", skill)
                    .withInt("ShareType", RentShareActivity.WEIBO_TYPE)
                    .navigation();
            finish();
        } else if (v == pyqShare) {
            ARouter.getInstance()
                    .build("/user/RentShare")
                    .withString("timeType", timeType)
                    .withString("skill", skill)
                    .withInt("ShareType", RentShareActivity.PYQ_TYPE)
                    .navigation();
            finish();
        } else if (v == completeBtn) {
            // Closing is the only action on this button, and it forwards nothing.
            finish();
        }
    }
}
