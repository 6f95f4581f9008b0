/*
 * Shows the parties the current user launched, fetched as JSON from the "v1/party/launch-list"
 * endpoint into a RecyclerViewHelper-managed list. A pull-to-refresh swaps in a fresh adapter, and
 * each load-more page appends one more PartyListAdapter. EventBus party events then edit or remove
 * matching beans across all of those adapters. The fragment is registered on the bus from view
 * creation until onDestroy, and page views are reported to MobclickAgent between onResume and
 * onPause.
 */
package com.prirolio.bar.party.manage.push;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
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

/**
 * Description : 我创建的约趴
 */

public class MyPushFragment extends android.support.v4.app.Fragment  implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    /**
     * Built in onCreateView; both network callbacks and onPartyEvent use it, so they depend on the
     * view having been created first.
     */
    private RecyclerViewHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.common_fragment_with_list, container, false);
        // Paired with the unregister in onDestroy, so events can arrive for the whole fragment
        // lifetime after the first view creation.
        EventBus.getDefault().register(this);

        RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refreshLayout);
        helper = new RecyclerViewHelper(getContext(), list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Triggers the first fetch at once, so the list fills without a manual pull.
        onRefresh();

        return root;
    }

    @Override public void onRefresh() {
        // No page parameter is sent, and the result goes through setAdapter, which the refresh
        // path uses instead of the addAdapter call used for later pages.
        ApiHelper.doGet("v1/party/launch-list", new ApiResultSubscriber(helper) {
            @Override public void onResponse(JsonElement response) {
                List<PartyBean> partyList = new Gson().fromJson(response, new TypeToken<List<PartyBean>>(){}.getType());
                helper.setAdapter(new PartyListAdapter(partyList));
            }
        });
    }

    /**
     * The page number is sent as a string query parameter; each page's result becomes its own
     * adapter, which is why onPartyEvent walks every adapter.
     */
    @Override public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/party/launch-list", params, new ApiResultSubscriber(helper) {
            @Override public void onResponse(JsonElement response) {
                List<PartyBean> partyList = new Gson().fromJson(response, new TypeToken<List<PartyBean>>(){}.getType());
                helper.addAdapter(new PartyListAdapter(partyList));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be the same page name passed to onPageEnd in onPause so the two calls pair up.
        MobclickAgent.onPageStart("我创建的约趴");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我创建的约趴");
    }

    /**
     * MAIN delivery keeps the list edits and notifyDataSetChanged calls below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent event) {
        String partyID = event.getPartyID();
        List<DelegateAdapter.Adapter> adapters = helper.getAdapterList();
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof PartyListAdapter) {
                List<PartyBean> partyList = ((PartyListAdapter) adapter).getPartyList();
                for (PartyBean bean : partyList) {
                    // Beans are matched by comparing their id with the event's party id.
                    if (StringUtils.equals(bean.getId(), partyID)) {
                        // Types 5 and 3 drop the party from the list, type 2 marks it cancelled
                        if (event.getType() == PartyEvent.PUSH_TYPE) {
                            ((PartyListAdapter) adapter).getPartyList().remove(bean);
                            adapter.notifyDataSetChanged();
                            // Leaving the for-each right after removing from the list it iterates
                            // avoids a ConcurrentModificationException; only the inner loop ends,
                            // and later adapters are still scanned.
                            break;
                        }
                        if (event.getType() == PartyEvent.CANCEL_TYPE) {
                            // The bean stays in the list and only its status string changes, so
                            // the row is redrawn rather than removed.
                            bean.setStatus("CANCEL");
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        if (event.getType() == PartyEvent.DELETE_TYPE) {
                            ((PartyListAdapter) adapter).getPartyList().remove(bean);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, so onPartyEvent no longer runs
        // after this point.
        EventBus.getDefault().unregister(this);
    }
}
