/*
 * Shows a pull-to-refresh, paged list of reservation progress entries fetched from the
 * v1/reserve/stations endpoint, with a fallback card that links to the bar list when a refresh
 * returns nothing. initView registers with EventBus and sets this activity as the
 * RecyclerViewHelper's refresh and load-more listener, then calls onRefresh directly for the first
 * load. A refresh replaces the adapter, while load-more appends a separate ProgressListAdapter for
 * each requested page. A cancel TableSuccessEvent triggers a helper refresh, and onDestroy
 * unregisters the subscriber.
 */
package com.prirolio.bar.progress;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.TableSuccessEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/ProgressList")
public class ProgressListActivity extends BaseActivity
    implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener,
    View.OnClickListener {

  /**
   * Wraps the list and swipe layout; it is passed to each ApiResultSubscriber, and results go back
   * through setAdapter or addAdapter.
   */
  private RecyclerViewHelper helper;

  /**
   * Visible only after a refresh returns a null or empty list; hidden again once a refresh returns
   * rows.
   */
  private CardView nearBarLayout;

  @Override public int setLayout() {
    return R.layout.bar_activity_progress_list;
  }

  @Override public void initView() {
    super.initView();
    // Must pair with the unregister in onDestroy; without registration onTableSuccessEvent never
    // receives cancellations.
    EventBus.getDefault().register(this);
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
    RecyclerView list = (RecyclerView) obtainView(R.id.list);
    nearBarLayout = (CardView) obtainView(R.id.nearBarLayout);
    TextView nearBarBtn = (TextView) obtainView(R.id.nearBarBtn);
    nearBarBtn.setOnClickListener(this);
    helper = new RecyclerViewHelper(this, list, refreshLayout);
    helper.setOnRefreshListener(this);
    helper.setOnLoadMoreListener(this);

    //  获取list UI解析类  com.prirolio.bar.progress.ProgressListAdapter
    //  string 类型转成实体类型list
    // 将list传递给我们的adapter
    onRefresh();
  }

  /**
   * Loads the first page with no page parameter, replacing whatever the list showed before.
   */
  @Override public void onRefresh() {
    ApiHelper.doGet("v1/reserve/stations",
        new ApiResultSubscriber(helper) {
          @Override public void onResponse(JsonElement json) {
            List<ProgressBean> progressList = new Gson().fromJson(json, new TypeToken<List<ProgressBean>>() {}.getType());
            // For example, a JSON [] deserializes to size 0, so the card becomes visible and the
            // adapter is cleared with null; three entries hide the card and install a fresh
            // adapter over them.
            if (progressList == null || progressList.size() == 0) {
              nearBarLayout.setVisibility(View.VISIBLE);
              helper.setAdapter(null);
            } else {
              nearBarLayout.setVisibility(View.GONE);
              helper.setAdapter(new ProgressListAdapter(progressList));
            }
          }
        });
  }

  /**
   * Sends the helper-supplied page number as a string query parameter, so page 2 becomes "2".
   */
  @Override public void onLoadMore(int page) {
    Map<String, String> param = new HashMap<>();
    param.put("page", "" + page);
    ApiHelper.doGetWithParams("v1/reserve/stations", param,
        new ApiResultSubscriber(helper) {
          @Override public void onResponse(JsonElement json) {
            List<ProgressBean> progressList = new Gson().fromJson(json, new TypeToken<List<ProgressBean>>() {}.getType());
            // Each page becomes its own adapter appended through addAdapter, not merged into an
            // existing list.
            helper.addAdapter(new ProgressListAdapter(progressList));
          }
        });
  }

  /**
   * nearBarBtn is the only view given this listener, so any click opens the bar-list route and
   * closes this screen.
   */
  @Override public void onClick(View v) {
    ARouter.getInstance()
        .build("/bar/BarListNoPick")
        .navigation();
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTableSuccessEvent(TableSuccessEvent event){
    // Only cancellations reload the list; a success event is ignored here.
    if(event.isCancel()){
      helper.onRefresh();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public String getPageName() {
    return "消费进度";
  }
}
