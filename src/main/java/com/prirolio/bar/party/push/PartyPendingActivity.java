/*
 * Shows a party about to be published and carries it through publishing and payment. Opened from
 * the meal screen, it builds the page from JSON extras and creates the party on the server when
 * pay is tapped; otherwise it loads an existing party by id. Either way publishParty moves the
 * party to pending, and the server answers either SUCCESS or an order id that opens the pay screen
 * for a result. onActivityResult then ends in success or, in meal mode, falls back to the party
 * list. price holds the amount shown to the payer and is sent as the fee.
 */
package com.prirolio.bar.party.push;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.bar.party.detail.PartyMealListAdapter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.util.SpliceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/bar/PartyPending")
public class PartyPendingActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentTV;
    private TextView timeTV;
    private TextView numberTV;
    private TextView locationTV;
    private TextView typeTV;
    private TextView costTV;

    private RecyclerView mealList;
    private TextView totalPriceTV;
    private TextView totalPrice2TV;

    private TextView payTV;
    private TextView deleteTV;

    /**
     * Filled from the intent extra of the same name by the generated injector.
     */
    @Autowired
    String partyID;

    @Autowired
    String pushJson;

    @Autowired
    String mealListStr;

    @Autowired
    String barName;

    /**
     * Set only in meal mode, parsed from pushJson; it is the body posted to create the party.
     */
    PushPartyBean pushPartyBean;

    @Autowired
    boolean isFromMealAct = false;

    /**
     * Set only in online mode and stays null until the load succeeds, which gates the pay button.
     */
    private PartyBean bean;

    private String orderId;
    /**
     * Fee passed to the pay screen, chosen per fee type.
     */
    private double price;

    @Override
    public void initView() {
        super.initView();

        contentTV = (TextView) obtainView(R.id.contentTV);
        timeTV = (TextView) obtainView(R.id.timeTV);
        numberTV = (TextView) obtainView(R.id.numberTV);
        locationTV = (TextView) obtainView(R.id.locationTV);
        typeTV = (TextView) obtainView(R.id.typeTV);
        costTV = (TextView) obtainView(R.id.costTV);
        mealList = (RecyclerView) obtainView(R.id.mealList);
        totalPriceTV = (TextView) obtainView(R.id.totalPriceTV);
        totalPrice2TV = (TextView) obtainView(R.id.totalPrice2TV);
        payTV = (TextView) obtainView(R.id.payTV);
        deleteTV = (TextView) obtainView(R.id.deleteTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        payTV.setOnClickListener(this);
        deleteTV.setOnClickListener(this);

        Log.i("PartyPending", "PartyPendingActivity's initEvent: partyID=" + partyID);
        // Meal mode has no server-side party yet, so the page is drawn from local extras;
        // otherwise partyID must name an existing party.
        if (isFromMealAct) {
            initLocateData();
        } else {
            loadDataOnline();
        }
    }

    private void initLocateData() {

        double totalMoney = 0;

        // Without meal JSON the list gets no adapter and totalMoney stays 0.
        if (mealListStr != null && !TextUtils.isEmpty(mealListStr)) {
            Gson gson = new Gson();
            List<BarGoodsBean.GoodsBean> goodsBeanList = gson.fromJson(mealListStr, new TypeToken<List<BarGoodsBean.GoodsBean>>() {
            }.getType());
            ArrayList<PartyBean.ProductListBean> productListBeanList = new ArrayList<>();
            for (BarGoodsBean.GoodsBean goodsBean : goodsBeanList) {
                PartyBean.ProductListBean newBean = new PartyBean.ProductListBean();
                newBean.setCount(goodsBean.getNum());
                newBean.setImageUrl(goodsBean.getImageUrl());
                newBean.setName(goodsBean.getName());
                newBean.setPrice(goodsBean.getPrice());

                // Total is the sum of price times count, e.g. two goods at 30 and one at 40 give
                // 100.
                totalMoney += goodsBean.getPrice() * goodsBean.getNum();

                productListBeanList.add(newBean);
            }

            mealList.setLayoutManager(new LinearLayoutManager(this));
            mealList.setNestedScrollingEnabled(false);
            mealList.setAdapter(new PartyMealListAdapter(productListBeanList));
        }

        if (pushJson != null) {
            Gson gson = new Gson();
            pushPartyBean = gson.fromJson(pushJson, new TypeToken<PushPartyBean>() {
            }.getType());
            contentTV.setText(SpliceUtils.splicePartyContent(pushPartyBean.getTopic(), pushPartyBean.getContent()));
            timeTV.setText(pushPartyBean.getGatherTime());
            numberTV.setText(getString(R.string.people_tag, Integer.valueOf(pushPartyBean.getTotalBody())));
            locationTV.setText(barName);

            // An unmatched fee type sets neither label nor cost and leaves price at 0.
            switch (pushPartyBean.getFeeType()) {
                case "ALL_AA":
                    // The whole total is split across all attendees, e.g. 100 over 4 gives 25
                    // each.
                    double totalPerPrice = totalMoney / Integer.valueOf(pushPartyBean.getTotalBody());
                    typeTV.setText("AA制");
                    costTV.setText(getString(R.string.people_price_tag, totalPerPrice));

                    price = totalPerPrice;
                    break;
                case "MALE_AA":
                    // Only men pay, so the total is split over the male count, e.g. 100 over 2
                    // gives 50 each.
                    totalPerPrice = totalMoney / Integer.valueOf(pushPartyBean.getTotalMale());
                    typeTV.setText("男A女免");
                    costTV.setText(getString(R.string.bar_male_price_tag, totalPerPrice));

                    price = totalPerPrice;
                    break;
                // The host pays the whole total.
                case "MINE":
                    typeTV.setText("我请客");
                    costTV.setText(getString(R.string.price_tag, totalMoney));

                    price = totalMoney;
                    break;
            }

            totalPriceTV.setText(getString(R.string.price_tag, totalMoney));
            totalPrice2TV.setText(getString(R.string.price_tag, totalMoney));
        }
    }

    private void loadDataOnline() {
        // Server data already carries the per-person fee and product total, so nothing is summed
        // here.
        ApiHelper.doGet("v1/party/info/" + partyID, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonElement, new TypeToken<PartyBean>() {
                }.getType());
                if (bean != null) {
                    contentTV.setText(SpliceUtils.splicePartyContent(bean.getTitle(), bean.getContent()));
                    // Gather time arrives in UTC and is formatted for display.
                    timeTV.setText(TimeUtils.UTC2String(bean.getGatherTime(), "yyyy-MM-dd HH:mm"));
                    numberTV.setText(getString(R.string.people_tag, Integer.valueOf(bean.getTotalBody())));
                    locationTV.setText(bean.getStation().getName());

                    switch (bean.getFeeType()) {
                        case "ALL_AA":
                            typeTV.setText("AA制");
                            costTV.setText(getString(R.string.people_price_tag, bean.getFeePerBody()));

                            price = bean.getFeePerBody();
                            break;
                        case "MALE_AA":
                            typeTV.setText("男A女免");
                            costTV.setText(getString(R.string.bar_male_price_tag, bean.getFeePerBody()));

                            price = bean.getFeePerBody();
                            break;
                        case "MINE":
                            typeTV.setText("我请客");
                            costTV.setText(getString(R.string.price_tag, bean.getProductPrice()));

                            price = bean.getProductPrice();
                            break;
                        default:
                            break;
                    }

                    mealList.setLayoutManager(new LinearLayoutManager(PartyPendingActivity.this));
                    mealList.setNestedScrollingEnabled(false);
                    mealList.setAdapter(new PartyMealListAdapter(bean.getProductList()));

                    totalPriceTV.setText(getString(R.string.price_tag, bean.getProductPrice()));
                    totalPrice2TV.setText(getString(R.string.price_tag, bean.getProductPrice()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == payTV) {
            if (isFromMealAct) {
                // Creates the party first; the returned id becomes partyID, which must be assigned
                // before publishParty because the pending request body embeds it.
                ApiHelper.doPost("v1/party", ApiHelper.CreateBody(pushPartyBean), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement jsonElement) {
                        ToastUtil.showShortToast("约趴已创建，等待支付后发布...");

                        partyID = jsonElement.getAsJsonObject().get("id").getAsString();
                        PartyPendingActivity.this.publishParty();

                        EventBus.getDefault().post(new PartyEvent(partyID, 110));
                        EventBus.getDefault().post(new PartyEvent(partyID, PartyEvent.PUSH_TYPE));
                    }
                });
            } else {
                // In online mode the tap is ignored until the party has loaded.
                if (bean != null) {
                    publishParty();
                }
            }
        }
    }

    /**
     * The request body is a hand-built JSON object holding party_id.
     */
    private void publishParty() {

        // 免费时直接成功，否则返回订单号并跳转支付
        ApiHelper.doPost("v1/party/status/pending", ApiHelper.CreateBody("{\"party_id\":\"" + partyID + "\"}"), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement jsonElement) {
                if (StringUtils.equals(jsonElement.getAsString(), "SUCCESS")) {
                    success();
                } else {
                    // Any other string is taken as an order id; the pay screen receives it with
                    // price as the fee and reports back through onActivityResult under
                    // PAY_RESULT_REQUEST_CODE.
                    orderId = jsonElement.getAsString();
                    ARouter.getInstance().build("/bar/PartyPay").withString("orderId", orderId).withDouble("fee", price).navigation(PartyPendingActivity.this, PAY_RESULT_REQUEST_CODE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed publish closes this screen.
                finish();
            }
        });
    }

    private void success() {

        //跳转界面需要显示发布的title和用户头像,  2种模式下取的不同
        String title;
        String avatarUrl;
        if (isFromMealAct) {
            title = pushPartyBean.getTopic();
            avatarUrl = UserManager.getInstance().getUser().getAvatar();
        } else {
            title = bean.getTitle();
            avatarUrl = bean.getUser().getAvatar();
        }

        ToastUtil.showShortToastSafe("发布成功");
        // Opens the party list on the user's own parties, then the success page above it, and
        // closes this screen.
        ARouter.getInstance().build("/bar/PartyManage").withBoolean("isShowMine", true).navigation();
        ARouter.getInstance().build("/bar/PartyPushSuccess").withString("title", title).withString("partyID", partyID).withString("avatarUrl", avatarUrl).navigation();
        finish();
    }

    /**
     * Request code matched in onActivityResult to recognise the pay screen's result.
     */
    private final static int PAY_RESULT_REQUEST_CODE = 0X01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PAY_RESULT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {//成功
                    success();
                } else {
                    // In online mode a failed or cancelled payment leaves this screen open, so pay
                    // can be tapped again.
                    if (isFromMealAct) {//失败后直接到约趴列表界面
                        ARouter.getInstance().build("/bar/PartyManage").withBoolean("isShowMine", true).navigation();
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_pending;
    }

    @Override
    public String getPageName() {
        return "约趴确认";
    }
}
