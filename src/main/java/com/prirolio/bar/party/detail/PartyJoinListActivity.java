/*
 * Shows one party's members in a paged list with pull-to-refresh. initView wires a
 * RecyclerViewHelper to the list and refresh layout, then starts the first load. onRefresh fetches
 * partyId's member list and builds a fresh adapter; onLoadMore fetches a numbered page and adds a
 * further adapter built with the same flags and price. When the activity finishes, the members
 * held by the refresh adapter are serialized to JSON and returned as the activity result.
 */
package com.prirolio.bar.party.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.baseres.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/bar/PartyJoinList")
public class PartyJoinListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener{

    /**
     * Created in initView and handed to every request subscriber. It must exist before the first
     * onRefresh runs.
     */
    private RecyclerViewHelper helper;
    /**
     * Holds only the adapter from the latest refresh. Adapters added by onLoadMore are not stored
     * here, so finishMethod returns only the members loaded by refresh.
     */
    private PartyJoinListAdapter adapter;

    @Autowired(name = "id")
    String partyId;

    @Autowired(name = "isManage")
    boolean isManage;
    @Autowired(name = "isCancel")
    boolean isCancel;

    @Autowired(name = "isMine")
    boolean isMine;

    @Autowired(name = "price")
    double price;


    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_join_list;
    }

    @Override
    public String getPageName() {
        return "约趴参与者列表";
    }

    @Override
    public void initView() {
        super.initView();

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Runs after the helper is built, because the request's subscriber takes helper as its
        // argument.
        onRefresh();

    }


    @Override
    public void onRefresh() {
        // Sends no page parameter, unlike onLoadMore, which adds one for each later page.
        ApiHelper.doGet("v1/party/member-list/" + partyId,
                new ApiResultSubscriber(helper) {
                    @Override
                    public void onResponse(JsonElement json) {
                        List<PartyBean.AttendListBean> list = new Gson().fromJson(json, new TypeToken<List<PartyBean.AttendListBean>>() {
                        }.getType());
                        // Each successful refresh builds a new adapter from the parsed members and
                        // keeps it in the adapter field for finishMethod.
                        adapter = new PartyJoinListAdapter(isManage, isCancel,isMine, price, list, partyId);
                        helper.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string query value; for example, page 2 becomes "2".
        params.put("page", "" + page);

        ApiHelper.doGetWithParams("v1/party/member-list/" + partyId, params,
                new ApiResultSubscriber(helper) {
                    @Override
                    public void onResponse(JsonElement json) {
                        List<PartyBean.AttendListBean> list = new Gson().fromJson(json, new TypeToken<List<PartyBean.AttendListBean>>() {
                        }.getType());
                        // Each page gets its own adapter that is added to the helper, rather than
                        // being merged into the refresh adapter's list.
                        helper.addAdapter(new PartyJoinListAdapter(isManage, isCancel,isMine, price, list, partyId));
                    }

                });
    }

    @Override
    public void finishMethod() {
        super.finishMethod();
        // When no refresh has succeeded, no result is set, and the caller gets Android's default
        // cancelled result.
        if(adapter!=null) {
            List<PartyBean.AttendListBean> list = adapter.getAttendList();

            Bundle bundle = new Bundle();
            // The list goes back as a JSON string under "joinList". It includes members marked
            // removed locally through setIsDelete.
            bundle.putString("joinList", new Gson().toJson(list));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }
}
