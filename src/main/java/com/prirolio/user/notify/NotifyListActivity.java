/*
 * Shows one category of messages, picked by the type string, as a paged list with pull-to-refresh.
 * initView connects a RecyclerViewHelper to the list and the refresh layout, registers the
 * activity for refresh and load-more, starts the first load, then sets the title and empty-list
 * text for the type. Refresh fetches v1/message/list/<type> and hands the helper a single
 * NotifyListAdapter. Load-more fetches the same path with a page parameter and appends another
 * adapter. For reserve messages, an empty result swaps the list for an empty background whose hint
 * opens the bar list.
 */
package com.prirolio.user.notify;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息分类页面
 */
@Route(path = "/user/NotifyList")
public class NotifyListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {
    /**
     * Category keys. Each is appended to the message-list request path, and five of them also pick
     * the page name and title.
     */
    public static final String RESERVE_TYPE = "reserve"; // 预约
    public static final String ORDER_TYPE = "order"; // 订单
    public static final String PAY_TYPE = "payment"; // 支付助手
    public static final String CASH_TYPE = "drawcash"; // 提现消息
    public static final String CONSULTANT_TYPE = "check"; // 内场通知
    public static final String ROLE_TYPE = "zhuchang";
    public static final String NEWS_TYPE = "news"; // 精彩资讯

    /**
     * Filled from the launching intent's "type" extra by NotifyListActivity$$ARouter$$Autowired.
     * Both switches and every request read it, so it must be set before initView runs.
     */
    @Autowired
    String type;

    /**
     * Holds the list's adapters and paging state; refresh hands it a new adapter list, and
     * load-more appends to it.
     */
    private RecyclerViewHelper helper;
    private SwipeRefreshLayout refreshLayout;

    private View emptyBg;
    private TextView nullDataHintTV;

    @Override
    public int setLayout() {
        return R.layout.user_activity_notify_list;
    }

    /**
     * Maps the type to a fixed page name; order, zhuchang or any other value gives null.
     */
    @Override
    public String getPageName() {
        String name = null;
        switch (type) {
            case RESERVE_TYPE:
                name = "预约中心";
                break;
            case NEWS_TYPE:
                name = "精彩资讯";
                break;
            case PAY_TYPE:
                name = "夜站支付助手";
                break;
            case CONSULTANT_TYPE:
                name = "内场通知";
                break;
            case CASH_TYPE:
                name = "提现消息";
                break;
        }
        return name;
    }

    @Override
    public void initView() {
        super.initView();
        emptyBg = obtainView(R.id.emptyBg);
        nullDataHintTV = obtainView(R.id.message_list_empty_hint);

        TopBar topBar = obtainView(R.id.topBar);

        RecyclerView list = obtainView(R.id.list);
        refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setLoadMore(true);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Starts the first request before the title and empty text are set below; the request
        // needs only type and helper, and both are ready here.
        onRefresh();

        switch (type) {
            case RESERVE_TYPE:
                topBar.setTitle(getString(R.string.user_reservation_center));
                break;
            case NEWS_TYPE:
                topBar.setTitle(getString(R.string.user_news));
                break;
            case PAY_TYPE:
                topBar.setTitle(getString(R.string.user_pay_helper));
                // Only payment, check and drawcash set an empty-list text; reserve uses the
                // emptyBg view in onRefresh instead.
                helper.setNullDataStr("暂无酒水消费记录");
                break;
            case CONSULTANT_TYPE:
                topBar.setTitle(getString(R.string.user_bar_notify));
                helper.setNullDataStr("暂无消息通知");
                break;
            case CASH_TYPE:
                topBar.setTitle(getString(R.string.user_case_message));
                helper.setNullDataStr("暂无提现记录");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The subscriber is built on helper, and onResponse turns the JSON body into a list of
        // NotifyBean with Gson.
        ApiHelper.doGet("v1/message/list/" + type, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<NotifyBean> notifyList = new Gson().fromJson(json, new TypeToken<List<NotifyBean>>() {
                }.getType());
                // setAdapters gets a new list holding only this page's adapter, unlike onLoadMore,
                // which adds to what is there.
                List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                adapters.add(new NotifyListAdapter(notifyList));
                helper.setAdapters(adapters);
                // Only reserve gets the full-screen empty state: on a null or empty result the
                // refresh layout is hidden, and tapping the hint opens the bar list page.
                if (TextUtils.equals(type, RESERVE_TYPE) && (notifyList == null || notifyList.size() == 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyBg.setVisibility(View.VISIBLE);
                    nullDataHintTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/bar/BarListNoPick").navigation();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // The helper's page number is sent as a string value, e.g. page 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        ApiHelper.doGetWithParams("v1/message/list/" + type, params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<NotifyBean> notifyList = new Gson().fromJson(json, new TypeToken<List<NotifyBean>>() {
                }.getType());
                // Each page becomes its own adapter added after the earlier ones, so
                // NotifyListAdapter's day headers start over at the first row of every page.
                helper.addAdapter(new NotifyListAdapter(notifyList));
            }
        });
    }
}
