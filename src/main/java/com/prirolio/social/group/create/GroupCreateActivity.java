/*
 * First step of creating a group, with two modes chosen by isLocationType. By default the create
 * button opens the group message step if the user's own group count is below the maximum,
 * otherwise an alert. In location mode the location row opens a picker for a result, the returned
 * bar name and id are kept, and next passes barID on to the type step. The screen closes itself
 * when a GroupCreateSuccessEvent is posted on EventBus at the end of the flow.
 */
package com.prirolio.social.group.create;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.GroupCreateSuccessEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.social.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/social/GroupCreate")
public class GroupCreateActivity extends BaseActivity implements View.OnClickListener {

    @Autowired
    boolean isLocationType = false;
    private TextView titleTV, descTV, createTV, locationTV, nextTV, tipTV;
    private LinearLayout locationLayout;
    /**
     * Stays null until a location result arrives, and next is refused while it is blank.
     */
    private String  barID;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        titleTV = obtainView(R.id.titleTV);
        descTV = obtainView(R.id.descTV);
        createTV = obtainView(R.id.createTV);
        locationLayout = obtainView(R.id.locationLayout);
        locationTV = obtainView(R.id.locationTV);
        nextTV = obtainView(R.id.nextTV);
        tipTV = obtainView(R.id.tipTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // In location mode the create button is hidden and the location row shown; click listeners
        // are still set on all three views either way.
        if (isLocationType) {
            titleTV.setText("选择圈子地点");
            descTV.setText("选择身边的地点，圈子将在此扎根");
            createTV.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
        }
        createTV.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        // Fills the tip string's placeholder with the user's maximum group count.
        tipTV.setText(getString(R.string.social_group_create_tip, UserManager.getInstance().getUser().getGroup().getMaxCount()));
    }

    @Override
    public void onClick(View v) {
        if (v == createTV) {
            // Example: mine 2 and max 3 continues to the message step; mine 3 and max 3 shows the
            // alert naming 3.
            if (UserManager.getInstance().getUser().getGroup().getMineCount() < UserManager.getInstance().getUser().getGroup().getMaxCount()) {
                ARouter.getInstance().build("/social/GroupCreateMsg")
                        .navigation();
            } else {
                new SimpleAlertDialog.Builder()
                        .setTitle("提示")
                        .setMessage("你当前已创建" + UserManager.getInstance().getUser().getGroup().getMaxCount() + "个圈子，不能再创建圈子")
                        .setLeftText("确定")
                        .build(this)
                        .show();
            }

        } else if (v == locationLayout) {
            // Request code 1 here matches the check in onActivityResult.
            ARouter.getInstance().build("/user/ConsultantRegistration")
                    .withBoolean("isServiceType", true)
                    .navigation(this, 1);
        } else if (v == nextTV) {
            if (StringUtils.isSpace(barID)) {
                ToastUtil.showShortToastSafe("请先选择圈子地点");
            } else {
                ARouter.getInstance().build("/social/GroupCreateType")
                        .withString("barID", barID)
                        .navigation();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 with data updates the location; a cancel leaves the name
        // and barID as they were.
        if (1 == requestCode && Activity.RESULT_OK == resultCode && null != data) {

            String barName = data.getExtras().getString("barName");
            locationTV.setText(barName);
            barID = data.getExtras().getString("barId");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupCreateSuccessEvent(GroupCreateSuccessEvent event) {
        // Closes this step once creation completes further along the flow.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_create;
    }

    @Override
    public String getPageName() {
        return "圈子创建-选择地点";
    }

}
