/*
 * Shows one nearby group and lets the user apply to join it. The group arrives as a JSON string in
 * json, which initEvent parses into a GroupNearBean and uses to fill the header views found in
 * initView, so initView must run first. Tapping the commit view posts the group id and the typed
 * reason to v1/group-member/join. The page closes only when the reply is the string SUCCESS.
 */
package com.prirolio.social.group.near;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.social.R;

@Route(path = "/social/GroupApply")
public class GroupApplyActivity extends BaseActivity implements View.OnClickListener{

    private TextView         commitTV;
    /**
     * Parsed from json in initEvent; if json is null the result is null, the header stays blank
     * and commit taps do nothing.
     */
    private GroupNearBean    bean;
    private ImageView        groupIcon;
    private TextView         groupTV;
    private TextView         tagTV;
    private TextView         barTV;
    private TextView         distanceTV;
    private TextView         groupDescTV;
    private EditText         reasonET;

    /**
     * Filled from the "json" intent extra by GroupApplyActivity$$ARouter$$Autowired;
     * GroupNearListAdapter puts a whole serialized GroupNearBean there.
     */
    @Autowired
    String                   json;

    @Override
    public void initView() {
        super.initView();
        groupIcon = obtainView(R.id.groupIcon);
        groupTV = obtainView(R.id.groupTV);
        tagTV = obtainView(R.id.tagTV);
        barTV = obtainView(R.id.barTV);
        distanceTV = obtainView(R.id.distanceTV);
        groupDescTV = obtainView(R.id.groupDescTV);
        reasonET = obtainView(R.id.reasonET);
        commitTV = obtainView(R.id.commitTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        commitTV.setOnClickListener(this);
        // The TypeToken gives Gson the target type; malformed JSON makes fromJson throw here
        // instead of returning null.
        bean = new Gson().fromJson(json, new TypeToken<GroupNearBean>(){}.getType());
        if(bean!= null){
            ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), groupIcon);
            groupTV.setText(bean.getName());
            tagTV.setText(bean.getType());
            // Station name and distance come from the bean's nested station object, not from the
            // bean itself.
            barTV.setText(bean.getStation().getNameX());
            distanceTV.setText(bean.getStation().getDistance());
            groupDescTV.setText(bean.getDesc());
        }
    }

    @Override
    public void onClick(View view) {
        // Without a parsed bean there is no group id to send, so the tap is ignored.
        if(bean != null){
            StringBuilder body = new StringBuilder();
            // For id 12 and reason hi "x the body becomes {"group_id":"12","apply_reason":"hi
            // \"x"}; the id goes between quotes as is.
            body.append("{\"group_id\":\"").append(bean.getId()).append('"');
            // the reason is user input, so it is written as an escaped JSON string
            body.append(",\"apply_reason\":").append(new Gson().toJson(reasonET.getText().toString()));
            body.append('}');
            // The subscriber is tied to this activity; onResponse runs only for a successful
            // reply.
            ApiHelper.doPost("v1/group-member/join", ApiHelper.CreateBody(body.toString()), new ApiProgressResultSubscriber(this){
                @Override
                public void onResponse(JsonElement json) {
                    // The reply is read as a plain string, and any value other than SUCCESS leaves
                    // the page open with no message.
                    if(StringUtils.equals(json.getAsString(), "SUCCESS")){
                        // Shows an "application succeeded" toast before closing.
                        ToastUtil.showShortToastSafe("申请成功");
                        GroupApplyActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_apply;
    }

    @Override
    public String getPageName() {
        return "圈子-申请加入";
    }
}
