/*
 * Lets the user reject a group join application with a typed reason. The member id arrives through
 * ARouter injection. Tapping commit sends a PUT that sets the apply state to "FAIL" with the
 * reason attached. The screen closes only when the server replies "SUCCESS".
 */
package com.prirolio.social.group.notify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

@Route(path = "/social/RefuseGroupApply")
public class RefuseGroupApplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText reasonET;

    /**
     * Group member id, filled from the "id" intent extra. GroupNotifyAdapter passes the
     * notification's super id here.
     */
    @Autowired
    String id;

    @Override
    public void initView() {
        super.initView();
        TextView commitTV = (TextView) obtainView(R.id.commitTV);
        reasonET = (EditText) obtainView(R.id.reasonET);
        commitTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // the reason is user text, so it is written as an escaped JSON string
        ApiHelper.doPut("v1/group-member/apply_state",
                ApiHelper.CreateBody("{\"group_member_id\":\"" + id + "\",\"apply_state\":\"FAIL\",\"reject_reason\":" + new Gson().toJson(reasonET.getText().toString()) + "}"),
                new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Any other reply leaves the screen open, so the user can edit the reason
                        // and commit again.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_refuse_group_apply;
    }

    @Override
    public String getPageName() {
        return "圈子-拒绝加入";
    }
}
