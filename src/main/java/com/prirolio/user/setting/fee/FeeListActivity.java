/*
 * Lets the user pick the per-minute price for one call type. onRefresh fetches the price options
 * for type from the server and builds a fresh FeeListAdapter seeded with the current cost. The
 * save menu item sends the adapter's newly picked price back, and on a "SUCCESS" reply stores it
 * in UserManager and closes the page. The adapter field is shared between the load callback and
 * the save handler, so saving does nothing until the first load has finished.
 */
package com.prirolio.user.setting.fee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/user/FeeList")
public class FeeListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, TopBar.OnMenuClickListener {
    /**
     * Call type sent as the query parameter and used to choose the saved key; "VOICE" means voice,
     * and any other value is treated as video.
     */
    @Autowired
    String type; //收费类型
    /**
     * Price already in effect, passed to the adapter so the matching option starts highlighted.
     */
    @Autowired
    int cost; //当前选择费用

    private RecyclerViewHelper helper;
    private FeeListAdapter adapter;

    @Override
    public String getPageName() {
        return "收费标准";
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_fee_list;
    }

    @Override
    public void initView() {
        super.initView();
        TopBar topBar = obtainView(R.id.topBar);
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save).gravity(Gravity.END).title("保存").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        // Starts the first load directly instead of waiting for a pull-to-refresh.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        ApiHelper.doGetWithParams("v1/caller/cost-config", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                List<FeeBean> list = new Gson().fromJson(json, new TypeToken<List<FeeBean>>() {
                }.getType());
                // Every refresh builds a new adapter from the original cost, so a selection made
                // before a refresh is dropped.
                adapter = new FeeListAdapter(list, cost);
                helper.setAdapter(adapter);
            }
        });
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // For other menu ids, or before any list has loaded, returning false leaves the click
        // unhandled.
        if (menu.id == R.id.menu_save && adapter != null) {
            int cost = adapter.getSelectCost();
            // -1 means the user has not tapped an option here, even if the current price is
            // highlighted; the click is still consumed.
            if(cost == -1){
                //没有选中任何选项
            }
            else{
                String key = StringUtils.equals(type, "VOICE") ? "voice_cost" : "video_cost";
                // For example, type "VOICE" with a picked price of 20 sends {"voice_cost":"20"}.
                String body = "{\"" + key + "\":\"" + adapter.getSelectCost() + "\"}";
                ApiHelper.doPut("v1/caller/update-cost", ApiHelper.CreateBody(body), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Only a reply whose string value is exactly "SUCCESS" updates the cached
                        // price; anything else shows a failure toast and keeps the page open.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            if (StringUtils.equals(type, "VOICE")) {
                                UserManager.getInstance().setAudioCost(adapter.getSelectCost());
                            } else {
                                UserManager.getInstance().setVideoCost(adapter.getSelectCost());
                            }
                            finish();
                        } else {
                            ToastUtil.showShortToastSafe("保存失败");
                        }
                    }
                });
            }

            return true;
        }
        return false;
    }
}
