/*
 * Lists a batch of recommended users and lets the user follow the whole batch in one request, load
 * another batch, or leave. initView creates the list helper and initEvent wires the three buttons
 * and loads the first batch. userList is shared state: each response replaces it, and the follow
 * button sends exactly the ids it holds. Following, cancelling and the back key all route to the
 * message dialog when the current user has a custom payload; following and cancelling then finish
 * the activity.
 */
package com.prirolio.user.follow.onekey;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;

@Route(path = "/user/OneKeyFollow")
public class OneKeyFollowActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerViewHelper helper;
    private List<RecommendUserBean> userList;
    private OneKeyFollowAdapter adapter;
    /**
     * The first request sends no page, so the first change tap sends page 2, the next sends 3, and
     * so on.
     */
    private int page = 1;
    private TextView followBtn;
    private TextView changeBtn;
    private TextView cancelTV;

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        followBtn = obtainView(R.id.followBtn);
        changeBtn = obtainView(R.id.changeBtn);
        cancelTV = obtainView(R.id.cancelTV);

        // No refresh layout is passed, so data arrives only from initEvent and the change button.
        helper = new RecyclerViewHelper(this, list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        followBtn.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        ApiHelper.doGet("v1/home/recommend-user", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                Gson gson = new Gson();
                // This list becomes the set of users that the follow button sends.
                userList = gson.fromJson(json, new TypeToken<List<RecommendUserBean>>() {
                }.getType());
                adapter = new OneKeyFollowAdapter(userList);
                helper.setAdapter(adapter);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_one_key_follow;
    }

    @Override
    public void onClick(View v) {
        if (v == followBtn) {
            // userList stays null until the first response arrives, so taps before then do
            // nothing.
            if (userList != null && userList.size() > 0) {
                // Appends each id with a trailing comma, so ids 7 and 9 give "7,9,", which the
                // substring trims to "7,9".
                String param = "";
                for (RecommendUserBean bean : userList) {
                    param += bean.getId() + ",";
                }
                if (!StringUtils.isSpace(param))
                    param = param.substring(0, param.length() - 1);
                String json = "{\"focus_list\":\"" + param + "\"}";
                ApiHelper.doPost("v1/focus", ApiHelper.CreateBody(json), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement response) {
                        //执行完成后，返回结果承载在response对象
                        UserBean userBean = UserManager.getInstance().getUser();
                        // The dialog is routed only when the user has a custom payload, with its
                        // title, text and coin count passed as strings.
                        if (userBean.getCustom() != null) {
                            ARouter.getInstance().build("/push/MessageDialog")
                                    .withString("mainTitle", userBean.getCustom().getTitle())
                                    .withString("minorTitle", userBean.getCustom().getText())
                                    .withString("coin", String.valueOf(userBean.getCustom().getCoinCount()))
                                    .navigation();
                        }
                        // Finishes whether or not the dialog was routed.
                        finish();
                    }
                });
            }
        } else if (v == changeBtn) {
            // Incremented before the request is sent, so a failed request still moves the next tap
            // on to the following page.
            page++;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "" + page);
            ApiHelper.doGetWithParams("v1/home/recommend-user", params, new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    Gson gson = new Gson();
                    // Replacing the list means the follow button now targets only the newly shown
                    // batch.
                    userList = gson.fromJson(json, new TypeToken<List<RecommendUserBean>>() {
                    }.getType());
                    // The adapter is still null if the first load has not returned.
                    if (adapter == null) {
                        adapter = new OneKeyFollowAdapter(userList);
                        helper.setAdapter(adapter);
                    } else {
                        adapter.updateData(userList);
                    }
                }
            });
        }else if(v == cancelTV){
            // Cancelling shows the same optional dialog as a completed follow, then finishes
            // without following anyone.
            UserBean userBean = UserManager.getInstance().getUser();
            if (userBean.getCustom() != null) {
                ARouter.getInstance().build("/push/MessageDialog")
                        .withString("mainTitle", userBean.getCustom().getTitle())
                        .withString("minorTitle", userBean.getCustom().getText())
                        .withString("coin", String.valueOf(userBean.getCustom().getCoinCount()))
                        .navigation();
            }
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "一键关注";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        switch (keyCode) {
            // The back key routes the same optional dialog as cancel but leaves closing to the
            // default key handling instead of calling finish.
            case KeyEvent.KEYCODE_BACK: {
                UserBean userBean = UserManager.getInstance().getUser();
                if (userBean.getCustom() != null) {
                    ARouter.getInstance().build("/push/MessageDialog")
                            .withString("mainTitle", userBean.getCustom().getTitle())
                            .withString("minorTitle", userBean.getCustom().getText())
                            .withString("coin", String.valueOf(userBean.getCustom().getCoinCount()))
                            .navigation();
                }
                returnValue = super.onKeyDown(keyCode, event);
                break;
            }
            default: {
                returnValue = super.onKeyDown(keyCode, event);
            }
        }
        return returnValue;
    }
}
