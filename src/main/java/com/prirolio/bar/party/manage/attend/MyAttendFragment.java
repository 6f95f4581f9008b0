/*
 * Lists the parties the current user has attended, loaded from "v1/party/attend-list" into a
 * RecyclerViewHelper that drives pull-to-refresh and paging. A refresh requests the list with no
 * page parameter and replaces the adapter. A load-more requests the given page and appends another
 * adapter. The fragment listens on EventBus for PartyEvent and reloads on PUSH_TYPE, and it
 * reports page start and end to analytics on resume and pause.
 */
package com.prirolio.bar.party.manage.attend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.bar.party.list.PartyListAdapter;
import com.prirolio.baseres.event.PartyEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAttendFragment extends Fragment implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private RecyclerViewHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_with_list, container, false);

        // Registration here pairs with the unregister in onDestroy; onPartyEvent only receives
        // events posted after this point.
        EventBus.getDefault().register(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Loads the first page as soon as the view is built, so the list does not wait for a
        // manual pull.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // No page parameter is sent, and the response is parsed as a JSON array of PartyBean.
        ApiHelper.doGet("v1/party/attend-list", new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement response) {
                List<PartyBean> list = new Gson().fromJson(response, new TypeToken<List<PartyBean>>() {
                }.getType());
                // setAdapter replaces whatever the helper shows, so a refresh discards pages
                // appended earlier.
                helper.setAdapter(new PartyListAdapter(list));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string, so page 2 becomes "2".
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/party/attend-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement response) {
                List<PartyBean> list = new Gson().fromJson(response, new TypeToken<List<PartyBean>>() {
                }.getType());
                // addAdapter appends this page's adapter after those already shown.
                helper.addAdapter(new PartyListAdapter(list));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我参加的约趴");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我参加的约趴");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent event) {
        // Only PUSH_TYPE events trigger a full reload; any other type is ignored.
        if (event.getType() == PartyEvent.PUSH_TYPE) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering removes the bus's reference to this fragment, so it stops receiving events
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
