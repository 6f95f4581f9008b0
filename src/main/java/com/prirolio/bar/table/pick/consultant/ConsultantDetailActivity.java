/*
 * Shows one consultant's profile and a paged list of their comments, and returns the chosen
 * consultant to the caller. The profile is parsed from the consultantBeanStr route extra.
 * initEvent fills the header, then initData loads the first comment page, and onLoadMore appends
 * later pages as extra adapters on the same helper. Tapping chooseTV puts the name and id into the
 * result Intent and closes the screen.
 */
package com.prirolio.bar.table.pick.consultant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.user.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 顾问详情
 */
@Route(path = "/bar/ConsultantDetail")
public class ConsultantDetailActivity extends BaseActivity implements RecyclerViewHelper.OnLoadMoreListener, View.OnClickListener {

    private ImageView userIcon;
    private TextView userNick;
    private TextView ageTV;
    private TextView constellationTV;
    private SimpleRatingBar ratingBar;
    private TextView chooseTV;
    /**
     * Wraps the comment list; setAdapter replaces its content and addAdapter appends a page.
     */
    private RecyclerViewHelper helper;

    /**
     * Route parameters marked for ARouter injection; consultantBeanStr takes precedence over uid.
     */
    @Autowired
    String consultantBeanStr;
    @Autowired
    String uid;

    /**
     * Filled only from consultantBeanStr in this class; while it is null, initEvent returns before
     * binding views or loading comments.
     */
    ConsultantListBean consultantBean;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_consultant_detail;
    }

    @Override
    public String getPageName() {
        return "顾问详情";
    }

    @Override
    public void initView() {
        super.initView();
        userIcon = obtainView(R.id.userIcon);
        userNick = obtainView(R.id.userNick);
        ageTV = obtainView(R.id.ageTV);
        constellationTV = obtainView(R.id.constellationTV);
        ratingBar = obtainView(R.id.ratingBar);
        chooseTV = obtainView(R.id.chooseTV);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (!TextUtils.isEmpty(consultantBeanStr)) {
            // The string must be JSON for a ConsultantListBean; TypeToken supplies the target type
            // to Gson.
            consultantBean = new Gson().fromJson(consultantBeanStr, new TypeToken<ConsultantListBean>() {
            }.getType());
        } else if (!TextUtils.isEmpty(uid)) {
            ApiHelper.doGet("v1/users/info/" + uid, new ApiResultSubscriber() {

                @Override
                public void onResponse(JsonElement json) {

                }
            });
        }
        // Listeners and the comment request are set up only after this check because each of them
        // reads consultantBean's id or name.
        if (consultantBean == null) return;
        ImageLoaderManager.getInstance().displayImage(consultantBean.getAvatar(), userIcon);
        userNick.setText(consultantBean.getNickName());
        UserInfoUtils.setUserSex(ageTV, consultantBean.getGender());
        ageTV.setText(String.valueOf(consultantBean.getAge()));
        constellationTV.setText(consultantBean.getConstellation());
        ratingBar.setRating(consultantBean.getScore());
        chooseTV.setOnClickListener(this);
        helper.setOnLoadMoreListener(this);
        initData();
    }

    private void initData() {
        // The first page is requested without a page parameter, and its response replaces the
        // helper's adapter.
        ApiHelper.doGet("v1/role/comments/" + consultantBean.getId(), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                List<ConsultantEvaluationBean> beanList = new Gson().fromJson(json, new TypeToken<List<ConsultantEvaluationBean>>() {
                }.getType());
                helper.setAdapter(new ConsultantEvaluationAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // page comes from RecyclerViewHelper; each response adds a new ConsultantEvaluationAdapter
        // section instead of growing the first list.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/role/comments/" + consultantBean.getId(), params, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray jsonArray) {
                List<ConsultantEvaluationBean> beanList = new Gson().fromJson(jsonArray, new TypeToken<List<ConsultantEvaluationBean>>() {
                }.getType());
                helper.addAdapter(new ConsultantEvaluationAdapter(beanList));
            }
        });
    }

    @Override
    public void onClick(View v) {
        //选择顾问
        Bundle bundle = new Bundle();
        // PickConsultantActivity's onActivityResult copies a result's extras as they are, so the
        // consultantName and consultantID keys pass through to its caller.
        bundle.putString("consultantName", consultantBean.getNickName());
        bundle.putString("consultantID", consultantBean.getId());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
