/*
 * Shows the per-gift totals a user has received in a refreshable, pageable grid, with a top-bar
 * menu entry that leads to the detailed records. initView adds that entry and registers this
 * activity as its click listener. It then connects a RecyclerViewHelper to the refresh and
 * load-more callbacks and starts the first load. A refresh replaces the helper's adapter with a
 * GiftListAdapter built from the response, and load-more appends one for the requested page. Every
 * request sends the same uid, which is also forwarded to the detail screen.
 */
package com.prirolio.user.gift;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/GiftList")
public class GiftListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener, TopBar.OnMenuClickListener {

    private RecyclerViewHelper helper;

    @Autowired
    String uid;

    @Override
    public int setLayout() {
        return R.layout.user_activity_gift_list;
    }

    @Override
    public void initView() {
        super.initView();
        TopBar topBar = obtainView(R.id.topBar);
        final TopBar.Menu menu = topBar.getMenu();
        // The menu is read from the bar, extended with one end-aligned entry under menu_button,
        // and set back; onMenuClick matches clicks by that id.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_button).gravity(Gravity.END).title("明细").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(GiftListActivity.this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // The helper shows this text when the list comes back empty.
        helper.setNullDataStr("暂时还没有礼物~继续加油吧！");
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("type", "CALL");
        // The response is parsed as GiftBean items, each with the image, name and count that
        // GiftListAdapter shows, unlike the per-record endpoint used by GiftDetailActivity.
        ApiHelper.doGetWithParams("v1/gift/recv-count-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<GiftBean> beanList = new Gson().fromJson(json, new TypeToken<List<GiftBean>>(){}.getType());
                helper.setAdapter(new GiftListAdapter(beanList));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("type", "CALL");
        // This is the same query plus the page as a decimal string; the result is appended through
        // addAdapter.
        params.put("page", String.valueOf(page));
        ApiHelper.doGetWithParams("v1/gift/recv-count-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<GiftBean> beanList = new Gson().fromJson(json, new TypeToken<List<GiftBean>>(){}.getType());
                helper.addAdapter(new GiftListAdapter(beanList));
            }
        });
    }

    @Override
    public String getPageName() {
        return "礼物列表";
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true only for the detail entry, after routing to /user/GiftDetail with this
        // screen's uid; any other menu id returns false.
        if(menu.id == R.id.menu_button){
            ARouter.getInstance().build("/user/GiftDetail").withString("uid", uid).navigation();
            return true;
        }
        return false;
    }
}
