/*
 * Lets the user pick coins from either a package grid or a list of single amounts, and then pay
 * for the choice. loadData fetches a RechargeBean, fills in the ratio text and the dialog texts,
 * builds both lists and registers this activity as their click listener. A click in either list
 * records price, counts and type here and clears the selection in the other list. The buy button
 * opens the PayDialog once a nonzero price is set, and onPay posts to the deposit or package
 * endpoint according to type before handing the returned order id to the dialog. A PayResultEvent
 * reloads the data and, on success, shows the starting balance plus the purchased count.
 */
package com.prirolio.user.wallet.recharge;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.PayDialog;
import com.prirolio.baseres.util.SpliceUtils;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/Recharge")
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeSingleAdapter.OnSingleItemClickListener, RechargeMealAdapter.OnMealItemClickListener, PayDialog.OnPayClickListener {

    /**
     * 0 means a single-amount purchase and 1 means a package; the last click sets it and onPay
     * reads it.
     */
    private int type = 0;
    /**
     * Stays 0 until an item is clicked, which stops onClick from opening the dialog.
     */
    private double price;
    /**
     * Coin count as text, used for the dialog description, the deposit request body and the
     * balance shown after payment.
     */
    private String counts;
    /**
     * Set only by package clicks and sent only when type is 1.
     */
    private String selectId;
    /**
     * Taken once in initEvent, and onPayResultEvent adds the purchased count to this snapshot.
     */
    private int balance;
    private TextView coinTV;
    private TextView ratioTV;
    private TextView buyTV;
    private RecyclerView mealList;
    private RecyclerView list;
    private RechargeBean bean;
    private RechargeMealAdapter mealAdapter;
    private RechargeSingleAdapter singleAdapter;
    private PayDialog payDialog;

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister call in onDestroy, so event delivery stops when the activity
        // is destroyed.
        EventBus.getDefault().register(this);
        coinTV = obtainView(R.id.coinTV);
        ratioTV = obtainView(R.id.ratioTV);
        mealList = obtainView(R.id.mealList);
        list = obtainView(R.id.list);
        buyTV = obtainView(R.id.buyTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // With no user the balance stays 0 and coinTV keeps the text from the layout.
        if (UserManager.getInstance().getUser() != null) {
            UserBean userBean = UserManager.getInstance().getUser();
            balance = userBean.getBalance();
            coinTV.setText(SpliceUtils.spliceWallet(userBean.getBalance()));
        }
        payDialog = new PayDialog(this);
        payDialog.setOnPayClickListener(this);
        buyTV.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        // Runs at startup and again after every payment result, each time building new adapters
        // from freshly parsed beans. The price, counts, type and selectId fields keep their last
        // values across reloads.
        ApiHelper.doGet("v1/coin-package/list", new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                bean = new Gson().fromJson(json, new TypeToken<RechargeBean>() {
                }.getType());
                ratioTV.setText(getString(R.string.user_recharge_tip, bean.getCoinRatio()));
                payDialog.setTitle(getString(R.string.user_pay_recharge));
                payDialog.setExchangeRatioDesc(getString(R.string.user_recharge_tip, bean.getCoinRatio()));
                // A missing or empty package list hides the grid. A missing or empty coin list
                // leaves the list without an adapter.
                if (bean.getPackageList() != null && bean.getPackageList().size() > 0) {
                    // Three columns, which matches the at-most-three cells that
                    // RechargeMealAdapter reports.
                    mealList.setLayoutManager(new GridLayoutManager(RechargeActivity.this, 3));
                    mealAdapter = new RechargeMealAdapter(bean.getPackageList());
                    mealAdapter.setOnMealItemClickListener(RechargeActivity.this);
                    mealList.setAdapter(mealAdapter);
                } else {
                    mealList.setVisibility(View.GONE);
                }
                if (bean.getCoinList() != null && bean.getCoinList().size() > 0) {
                    list.setLayoutManager(new LinearLayoutManager(RechargeActivity.this));
                    singleAdapter = new RechargeSingleAdapter(bean.getCoinList());
                    singleAdapter.setOnSingleItemClickListener(RechargeActivity.this);
                    list.setAdapter(singleAdapter);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "夜币充值";
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_recharge;
    }

    @Override
    public void onClick(View v) {
        if (bean != null) {
            // The dialog opens only after a choice with a nonzero price has been clicked.
            if (price != 0) {
                payDialog.setPrice(String.valueOf(price));
                payDialog.setExchangePriceDesc(getString(R.string.user_coin_counts, counts));
                payDialog.show();
            }
        }
    }

    @Override
    public void onPay(int payType) {
        if (type == 0) {
            // The body is built by string concatenation; a counts value of "100" gives
            // {"count":"100"}.
            ApiHelper.doPost("v1/balance/deposit", ApiHelper.CreateBody("{\"count\":\"" + counts + "\"}"), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    // Both branches read an "order_id" string from the response and pass it to the
                    // dialog to start payment.
                    String orderId = json.getAsJsonObject().get("order_id").getAsString();
                    payDialog.payMethod(RechargeActivity.this, orderId);
                }
            });
        } else {
            // A selectId of "7" gives {"package_id":"7"}.
            ApiHelper.doPost("/v1/balance/package", ApiHelper.CreateBody("{\"package_id\":\"" + selectId + "\"}"), new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    String orderId = json.getAsJsonObject().get("order_id").getAsString();
                    payDialog.payMethod(RechargeActivity.this, orderId);
                }
            });
        }
    }

    @Override
    public void onMealClick(RechargeBean.PackageListBean beans) {
        // Choosing a package sets type to 1 and clears the single-amount list, so only one choice
        // appears selected across the two lists.
        type = 1;
        selectId = beans.getId();
        price = beans.getPrice();
        counts = String.valueOf(beans.getTotalCount());
        if (singleAdapter != null) {
            singleAdapter.setSelect(-1);
        }
    }

    @Override
    public void onSingleClick(RechargeBean.CoinListBean beans) {
        // Choosing a single amount sets type back to 0; selectId keeps any earlier package id but
        // is not read on this path.
        type = 0;
        price = beans.getPrice();
        counts = String.valueOf(beans.getTotalCount());
        if (mealAdapter != null) {
            mealAdapter.setSelect(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // The data is reloaded whether the payment succeeded or failed.
        loadData();
        if (event.isSuccess()) {
            // counts comes from getTotalCount. With a balance of 50 and counts "100", coinTV shows
            // "150".
            int rechargeCoin = Integer.parseInt(counts);
            coinTV.setText(String.valueOf(balance + rechargeCoin));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
