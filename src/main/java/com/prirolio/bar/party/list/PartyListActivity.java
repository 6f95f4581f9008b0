/*
 * Shows the party list for the cached city, loading pages from the v1/party/list endpoint into a
 * RecyclerViewHelper. A refresh replaces the whole list with one new PartyListAdapter, and each
 * further page appends another adapter. The screen also listens on EventBus for PartyEvent. A
 * refresh or push event reloads from the server. Start, cancel and delete events are applied in
 * place to whichever page adapter holds the matching party. The back, manage and publish buttons
 * finish the screen or route to other screens through ARouter.
 */
package com.prirolio.bar.party.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.manager.CacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/PartyList")
public class PartyListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener, View.OnClickListener {

    /**
     * Owns the list and the swipe-to-refresh view and keeps one adapter per loaded page;
     * onPartyEvent walks these adapters through getAdapterList.
     */
    private RecyclerViewHelper helper;

    /**
     * Read once in initEvent and sent as city_id by both refresh and load-more, so every page is
     * for the same city.
     */
    private String cityID;

    private View backView;
    private RelativeLayout managerLayout;
    private LinearLayout pushLayout;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration here is paired with the unregister in onDestroy; without it onPartyEvent is
        // never delivered.
        EventBus.getDefault().register(this);

        backView = obtainView(R.id.backView);
        managerLayout = obtainView(R.id.managerLayout);
        pushLayout = obtainView(R.id.pushLayout);

        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        // Text the helper shows when a load yields no parties.
        helper.setNullDataStr("当前城市暂无约趴信息");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Must be set before the onRefresh call below, otherwise the first request would send a
        // null city_id.
        cityID = CacheManager.getInstance().getCityID();
        backView.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // First load happens as soon as the listeners are attached, with no page parameter.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityID);
        ApiHelper.doGetWithParams("v1/party/list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<PartyBean> partyList = new Gson().fromJson(json, new TypeToken<List<PartyBean>>() {
                }.getType());
                // setAdapter is used here, whereas load-more uses addAdapter, so a refresh starts
                // over from the first page.
                helper.setAdapter(new PartyListAdapter(partyList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityID);
        // The page number comes from the helper; the first request in onRefresh sends none.
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/party/list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<PartyBean> partyList = new Gson().fromJson(json, new TypeToken<List<PartyBean>>() {
                }.getType());
                // Each page gets its own adapter holding only that page's parties, so a party is
                // found by searching every adapter.
                helper.addAdapter(new PartyListAdapter(partyList));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == managerLayout) {
            ARouter.getInstance().build("/bar/PartyManage").navigation();
        } else if (v == pushLayout) {
            ARouter.getInstance().build("/bar/PushParty").navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent event) {
        // Refresh and publish events refetch the first page rather than patching rows, since a new
        // party's place in the list is not known locally.
        if (event.getType() == PartyEvent.REFRESH_TYPE || event.getType() == PartyEvent.PUSH_TYPE) {
            onRefresh();
        } else {
            String id = event.getPartyID();
            // Searches every page adapter for the party id. START marks it SUCCESS, CANCEL marks
            // it CANCEL and DELETE removes it; any other type matches the id but changes nothing.
            for (DelegateAdapter.Adapter adapter : helper.getAdapterList()) {
                if (adapter instanceof PartyListAdapter) {
                    for (PartyBean bean : ((PartyListAdapter) adapter).getPartyList()) {
                        if (StringUtils.equals(bean.getId(), id)) {
                            if (event.getType() == PartyEvent.START_TYPE) {
                                bean.setStatus("SUCCESS");
                                adapter.notifyDataSetChanged();
                                // The break ends the scan of this adapter at the first match, and
                                // the outer loop goes on to the other pages.
                                break;
                            } else if (event.getType() == PartyEvent.CANCEL_TYPE) {
                                bean.setStatus("CANCEL");
                                adapter.notifyDataSetChanged();
                                break;
                            } else if (event.getType() == PartyEvent.DELETE_TYPE) {
                                ((PartyListAdapter) adapter).getPartyList().remove(bean);
                                adapter.notifyDataSetChanged();
                                // The break after the removal stops the for-each from stepping on
                                // past the changed list, which would otherwise throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "夜趴列表";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
