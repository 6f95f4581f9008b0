/*
 * Lists consultants (advisers) for a station and passes the chosen one back to the caller.
 * initView wires up the RecyclerViewHelper and fetches the first page filtered by station_id.
 * onLoadMore requests later pages with the same filter and appends each one as its own
 * PickConsultantAdapter. A RESULT_OK result for request code 1 is forwarded, with its extras, as
 * this activity's own result, and the activity then closes.
 */
package com.prirolio.bar.table.pick.consultant;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 选择夜场顾问
 */
@Route(path = "/bar/PickConsultant")
public class PickConsultantActivity extends BaseActivity implements RecyclerViewHelper.OnLoadMoreListener {
    private RecyclerViewHelper helper;

    @Autowired
    String stationId;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_pick_consultant;
    }

    @Override
    public String getPageName() {
        return "选择夜场顾问";
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list);
        helper.setOnLoadMoreListener(this);
        // initData runs after helper is created because its callback sets the adapter on helper.
        initData();
    }

    private void initData() {
        Map<String, String> param = new HashMap<>();
        // The first request leaves out page; onLoadMore adds it.
        param.put("station_id", stationId);
        ApiHelper.doGetWithParams("v1/role/advisers", param, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                List<ConsultantListBean> beanList = new Gson().fromJson(json, new TypeToken<List<ConsultantListBean>>() {
                }.getType());
                helper.setAdapter(new PickConsultantAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("station_id", stationId);
        param.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/role/advisers", param, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray json) {
                List<ConsultantListBean> beanList = new Gson().fromJson(json, new TypeToken<List<ConsultantListBean>>() {
                }.getType());
                helper.addAdapter(new PickConsultantAdapter(beanList));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras, such as consultantName and consultantID from ConsultantDetailActivity, are
        // copied into a fresh Intent so the caller receives the detail screen's choice directly.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtras(data.getExtras());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
