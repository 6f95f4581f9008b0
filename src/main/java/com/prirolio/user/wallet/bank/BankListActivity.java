/*
 * Lists the user's bank cards from v1/bankcards and reloads them on creation, on pull-to-refresh
 * and whenever a BankAddEvent arrives. The injected isChoose flag and coin amount go to
 * BankListAdapter. They decide whether tapping a card returns it to the caller or starts a
 * withdrawal of that amount. The add button opens the card-entry screen. Event-bus registration in
 * initView is paired with unregistration in onDestroy.
 */
package com.prirolio.user.wallet.bank;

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
import com.prirolio.baseres.event.BankAddEvent;
import com.prirolio.user.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/BankList")
public class BankListActivity extends BaseActivity implements RecyclerViewHelper.OnRefreshListener, View.OnClickListener {
    /**
     * The injector overwrites this with the intent extra and uses false when the extra is absent.
     */
    @Autowired
    boolean isChoose = false;
    @Autowired
    String coin;

    private RecyclerViewHelper helper;
    private TextView addBtn;

    @Override
    public int setLayout() {
        return R.layout.user_activity_bank_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration happens before the first load so that a card added later on another screen
        // triggers onBankAddEvent.
        EventBus.getDefault().register(this);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        addBtn = obtainView(R.id.addBtn);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        addBtn.setOnClickListener(this);
        helper.setOnRefreshListener(this);
        // Load-more is off because the single GET carries no paging and returns the whole list.
        helper.setLoadMore(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ApiHelper.doGet("v1/bankcards", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement data) {
                List<BankBean> beanList = new Gson().fromJson(data, new TypeToken<List<BankBean>>() {}.getType());
                // Each refresh builds a new adapter from the fresh list, so any highlighted
                // selection resets.
                helper.setAdapter(new BankListAdapter(isChoose, beanList, coin));
            }
        });
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance()
                .build("/user/WriteBankMsg").navigation();
    }

    /**
     * The event is delivered on the main thread because onRefresh ends by replacing the
     * RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankAddEvent(BankAddEvent event){
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "我的银行卡";
    }
}
