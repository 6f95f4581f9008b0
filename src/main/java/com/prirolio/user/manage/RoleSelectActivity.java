/*
 * Shows which management roles the signed-in user holds and lets them open the matching screen or
 * flip a manager switch and a caller availability switch. Role flags and stored statuses come from
 * UserManager. initEvent sets up the role row and the manager switch once, while onResume re-reads
 * the caller status each time the screen returns. A switch change sends the new state to the
 * server first, and only the success callback updates the text colors and UserManager; a failure
 * flips the switch back.
 */
package com.prirolio.user.manage;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

/**
 * 角色选择
 */
@Route(path = "/user/RoleSelect")
public class RoleSelectActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout roleLayout;
    private TextView roleTV, roleDescTV,freeTV, noFreeTV;
    /**
     * Route for the role row, set in initEvent; it stays null unless the user is an adviser or a
     * partner.
     */
    private String rolePath;
    private LinearLayout managerLayout;
    private SwitchButton switchBtn;
    private TextView idleTV,busyTV;
    private SwitchButton callerSwitchBtn;
    private View callerLayout;

    @Override
    public void initView() {
        super.initView();
        roleLayout = obtainView(R.id.roleLayout);
        roleTV = obtainView(R.id.roleTV);
        roleDescTV = obtainView(R.id.roleDescTV);
        managerLayout = obtainView(R.id.managerLayout);
        freeTV = obtainView(R.id.freeTV);
        switchBtn = obtainView(R.id.switchBtn);
        noFreeTV = obtainView(R.id.noFreeTV);
        idleTV = obtainView(R.id.idleTV);
        busyTV = obtainView(R.id.busyTV);
        callerSwitchBtn = obtainView(R.id.callerSwitchBtn);
        callerLayout = obtainView(R.id.callerLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
		roleLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        callerLayout.setOnClickListener(this);
        switchBtn.setOnCheckedChangeListener(this);
        callerSwitchBtn.setOnCheckedChangeListener(this);
        // The partner check runs after the adviser check, so a user with both flags ends up with
        // the partner title, tip and route.
        if (UserManager.getInstance().isAdviser()) {
            roleLayout.setVisibility(View.VISIBLE);
            roleTV.setText(getString(R.string.user_consultant));
            roleDescTV.setText(getString(R.string.user_consultant_operate_tip));
            rolePath = "/user/ConsultantManage";
        }
        if(UserManager.getInstance().isPartner()){
            roleLayout.setVisibility(View.VISIBLE);
            roleTV.setText(getString(R.string.user_service));
            roleDescTV.setText(getString(R.string.user_service_operate_tip));
            rolePath = "/user/ServiceManage";
        }
        if(UserManager.getInstance().isManager()){
            managerLayout.setVisibility(View.VISIBLE);
            // A stored true maps to an unchecked switch with the default colors, and false to a
            // checked switch with freeTV grayed and noFreeTV white. The NoEvent setter keeps this
            // from firing onCheckedChanged and sending a PUT.
            boolean status = UserManager.getInstance().getManagerStatus();
            if(status){
                switchBtn.setCheckedImmediatelyNoEvent(false);
            }else{
                switchBtn.setCheckedImmediatelyNoEvent(true);
                freeTV.setTextColor(ContextCompat.getColor(this, R.color.user_text_unchecked));
                noFreeTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read here rather than in initEvent, so the caller row shows the stored status
        // each time the activity comes back to the front.
        if (UserManager.getInstance().isCaller()){
            callerLayout.setVisibility(View.VISIBLE);
            int status = UserManager.getInstance().getCallerOpenStatus();
            // Status 0 shows the switch checked with busyTV highlighted, and 1, 2 and 3 show it
            // unchecked with idleTV highlighted. Any other value leaves the switch and colors as
            // they were.
            switch (status){
                case 0:
                    callerSwitchBtn.setCheckedImmediatelyNoEvent(true);
                    idleTV.setTextColor(ContextCompat.getColor(this, R.color.user_text_unchecked));
                    busyTV.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                case 1:
                case 2:
                case 3:
                    callerSwitchBtn.setCheckedImmediatelyNoEvent(false);
                    idleTV.setTextColor(ContextCompat.getColor(this, R.color.white));
                    busyTV.setTextColor(ContextCompat.getColor(this, R.color.user_text_unchecked));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == roleLayout){
            // Each row opens a fixed route, except the role row, which uses the route chosen in
            // initEvent.
            ARouter.getInstance().build(rolePath).navigation();
        }else if(v == callerLayout){
            ARouter.getInstance().build("/user/FeeSetting").navigation();
        }else if(v == managerLayout){
            ARouter.getInstance().build("/user/ManagerManage").navigation();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_role_select;
    }

    @Override
    public String getPageName() {
        return "身份操作";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (buttonView == switchBtn){
            // Checked sends OFF and unchecked sends ON, the reverse of the switch state. On
            // success OFF is stored as manager status false, matching how initEvent turns a stored
            // false back into a checked switch.
            String status = isChecked ? "OFF" : "ON";
            String bodyStr = "{\"type\":\"LEASEE\",\"status\":\""+status+"\"}";
            // The PUT body names the LEASEE role type with the chosen status, for example
            // {"type":"LEASEE","status":"OFF"} when the switch is turned on.
            ApiHelper.doPut("v1/role/status", ApiHelper.CreateBody(bodyStr), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    if (isChecked){
                        freeTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.user_text_unchecked));
                        noFreeTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.white));
                        UserManager.getInstance().setManagerStatus(false);
                    }else{
                        freeTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.white));
                        noFreeTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.user_text_unchecked));
                        UserManager.getInstance().setManagerStatus(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Reverting with the NoEvent setter restores the previous position without
                    // calling this listener again, which would otherwise send a second request.
                    switchBtn.setCheckedNoEvent(!isChecked);
                }
            });
        }else if(buttonView == callerSwitchBtn){
            // Checked maps to call status 0 and unchecked to 3, the same values onResume reads
            // back: 0 shows the switch checked, and 3 falls in the unchecked group.
            final int audio_video_state = isChecked ? 0 : 3;
            String bodyStr ="{\"call_status\":\""+audio_video_state+"\"}";
            ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody(bodyStr), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    // Colors and stored status change only after the server accepts.
                    if (isChecked){
                        idleTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.user_text_unchecked));
                        busyTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.white));
                    }else{
                        idleTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.white));
                        busyTV.setTextColor(ContextCompat.getColor(RoleSelectActivity.this, R.color.user_text_unchecked));
                    }
                    // Storing the sent value lets the next onResume redraw the switch from it.
                    UserManager.getInstance().setCallerOpenStatus(audio_video_state);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // This is the same NoEvent rollback as the manager switch, so a failed update
                    // does not trigger another POST.
                    callerSwitchBtn.setCheckedNoEvent(!isChecked);
                }
            });
        }
    }
}
