/*
 * Lists the user's bound Alipay accounts, lets the user add one, and hands the coin amount on for
 * a withdrawal. The list loads once in initEvent. It loads again whenever a page started with
 * request code 1 returns RESULT_OK, which covers both the add button and the adapter's edit link.
 * Each load builds a new adapter, so any row selection from the previous adapter is dropped.
 */
package com.prirolio.user.wallet.aliAccount;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.prirolio.user.R;

import java.util.List;

@Route(path = "/user/AliAccountList")
public class AliAccountListActivity extends BaseActivity implements View.OnClickListener, RecyclerViewHelper.OnRefreshListener {


    private TextView addBtn;
    private RecyclerViewHelper helper;
    @Autowired
    String coin;

    @Override
    public void initView() {
        super.initView();

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);

        addBtn = (TextView) obtainView(R.id.addBtn);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        addBtn.setOnClickListener(this);
        helper.setOnRefreshListener(this);
        // Paging is off, so pull-to-refresh and onActivityResult are the only reload triggers, and
        // each one fetches the whole list.
        helper.setLoadMore(false);

        // The initial load is triggered here rather than waiting for a pull gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/ali-binding/list", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The reply is parsed as a JSON array of AliAccountBean and passed, together with
                // the unchanged coin string, to a fresh adapter.
                List<AliAccountBean> beanList = new Gson().fromJson(json, new TypeToken<List<AliAccountBean>>() {
                }.getType());

                helper.setAdapter(new AliAccountListAdapter(beanList, coin));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request code 1 is shared with the adapter's edit navigation, so add and edit both lead
        // to the same reload path.
        ARouter.getInstance().build("/user/AddAliAccount").navigation(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add or edit, or any other request code, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_ali_account_list;
    }

    @Override
    public String getPageName() {
        return "支付宝账号列表";
    }
}
