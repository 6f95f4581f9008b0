/*
 * Lets the user choose a party topic and returns it to the caller as the string extra "topic" with
 * RESULT_OK. Topics load from the v1/party/theme-list endpoint into a pull-to-refresh list that
 * pages on demand. Tapping a row returns the topic through PickTopicAdapter. The top bar's "新建主题"
 * menu instead opens a dialog for typing a custom topic. initView wires the helper's listeners and
 * then starts the first load itself by calling onRefresh.
 */
package com.prirolio.bar.party.topic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加夜聚主题
 */

@Route(path = "/bar/PickTopic")
public class PickTopicActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener
    , RecyclerViewHelper.OnLoadMoreListener, TopBar.OnMenuClickListener{

    /**
     * Shared by both requests: each passes it to ApiResultSubscriber, and each attaches its parsed
     * page to it as a new adapter.
     */
    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_pick_topic;
    }

    @Override
    public String getPageName() {
        return "选择活动主题";
    }

    @Override
    public void initView() {
        super.initView ();
        TopBar topBar = obtainView(R.id.topBar);

        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu (new TopBar.Menu.Builder(R.id.menu_build).gravity(Gravity.END)
                .title("新建主题").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh and load-more listeners are registered before the direct onRefresh call, so
        // later swipes and paging reach this activity.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The refresh request carries no page parameter. Its response is parsed as a JSON array of
        // TopicBean and handed over through setAdapter, whereas each later page goes through
        // addAdapter.
        ApiHelper.doGet("v1/party/theme-list", new ApiResultSubscriber (helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<TopicBean> list = new Gson ().fromJson(json, new TypeToken<List<TopicBean>>() {}.getType());
                helper.setAdapter(new PickTopicAdapter (list));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // The page number supplied by the helper is sent as a decimal string, for example page 2
        // becomes "2".
        Map<String, String> params = new HashMap<> ( );
        params.put("page", ""+page);
        ApiHelper.doGetWithParams("v1/party/theme-list", params, new ApiResultSubscriber (helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<TopicBean> list = new Gson ().fromJson(json, new TypeToken<List<TopicBean>>() {}.getType());
                helper.addAdapter(new PickTopicAdapter (list));
            }
        });
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Only the build menu item is handled and consumed by returning true. Any other menu id
        // returns false.
        if(menu.id == R.id.menu_build){
            final EditText editText = new EditText(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(params);
            editText.setHint("请输入主题");
            editText.setTextColor(ContextCompat.getColor(this, R.color.text_item_title));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The length filter caps input at 10 characters, so a typed topic comes back at most
            // 12 characters long once the two '#' are added.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            editText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            new SimpleAlertDialog.Builder()
                    .setTitle("新建主题")
                    .setLeftText("取消").setRightText("确定")
                    .setView(editText)
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On empty input, this listener neither sets a result nor finishes, so
                            // the activity stays open. For input "ktv", the caller receives
                            // "#ktv#". Topics picked from the list are returned as their text
                            // unchanged.
                            if(! StringUtils.isEmpty (editText.getText ().toString ())){
                                Bundle bundle = new Bundle();
                                bundle.putString("topic", "#" + editText.getText ().toString () + "#");
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }).build(this).show();
            return true;
        }
        return false;
    }
}
