/*
 * Runs the drink-picking screen. initView binds the views and registers on EventBus, and initEvent
 * works out the bar ID and requests that bar's product categories. setAdapter builds the goods
 * list from the response and restores an earlier choice. PartyMealAdapter on the goods list and
 * SelectAdapter in the pop-up cart both report changes to onNumChange, which keeps number and
 * totalPrice. hideUpLayout copies the cart's edits back into the goods adapter, goPayLayout moves
 * on to a confirmation screen, and finishMethod returns the choice.
 */
package com.prirolio.bar.party.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.SimpleAnimationListener;
import com.prirolio.bar.shop.adapter.SelectAdapter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.ui.TopBar;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.ConvertUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the drinks (meal) of one bar. Reached from the bar detail (isFromBarDetail, barID), where
 * the choice goes on to the order confirmation, and from publishing a party (pushJson, whose
 * stationId is the bar), where it goes on to the party confirmation. mealListStr is an earlier
 * choice (JSON list of goods) to start from; the current choice goes back to the caller as
 * "mealListStr" whenever this screen closes.
 */
@Route(path = "/bar/PartyMeal")
public class PartyMealActivity extends BaseActivity implements View.OnClickListener,
        PartyMealAdapter.OnShopCartGoodsChangeListener, SelectAdapter.OnShopCartGoodsChangeListener {

    /**
     * These fields are filled by the generated injector from same-named extras; they stay
     * package-private so it can assign them.
     */
    @Autowired
    String barName;
    @Autowired
    String openTime;
    @Autowired
    String closeTime;
    @Autowired
    String mealListStr;
    @Autowired
    String pushJson;
    /**
     * Chooses the goPayLayout destination: order confirmation when true, party confirmation
     * otherwise.
     */
    @Autowired
    boolean isFromBarDetail;
    @Autowired
    String barID;

    private TextView barNameTV, barTimeTV;
    private RecyclerView goodsList, selectList;
    private View noGoodsLayout, bgLayout, cartLayout, goPayLayout;
    private LinearLayout upLayout;
    private TextView clearTV, cartNumTV, cartPriceTV;

    /**
     * Null until setAdapter runs on the product response; the cart and pay clicks check it first.
     */
    private PartyMealAdapter mealAdapter;
    private SelectAdapter selectAdapter;
    /**
     * The cart's total count and price. They are set while restoring a choice and replaced by each
     * onNumChange, then pushed into the adapters when the cart opens or closes.
     */
    private int number;
    private double totalPrice;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_meal;
    }

    @Override
    public String getPageName() {
        return "约趴-选择酒水";
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TopBar) obtainView(R.id.topBar)).setTitle("选择酒水");
        barNameTV = obtainView(R.id.barNameTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        goodsList = obtainView(R.id.goodsList);
        noGoodsLayout = obtainView(R.id.noGoodsLayout);
        bgLayout = obtainView(R.id.bgLayout);
        upLayout = obtainView(R.id.upLayout);
        clearTV = obtainView(R.id.clearTV);
        selectList = obtainView(R.id.selectList);
        cartLayout = obtainView(R.id.cartLayout);
        cartNumTV = obtainView(R.id.cartNumTV);
        cartPriceTV = obtainView(R.id.cartPriceTV);
        goPayLayout = obtainView(R.id.goPayLayout);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        cartLayout.setOnClickListener(this);
        goPayLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        clearTV.setOnClickListener(this);

        // Coming from a party draft, the bar is the draft's station.
        if (StringUtils.isSpace(barID) && !TextUtils.isEmpty(pushJson)) {
            // The draft is parsed only for its stationId, and only when no barID came in.
            PushPartyBean pushBean = new Gson().fromJson(pushJson, PushPartyBean.class);
            barID = pushBean.getStationId();
        }
        barNameTV.setText(barName);
        // With no opening time, barTimeTV keeps its layout text; closeTime is passed as it is.
        if (!StringUtils.isSpace(openTime)) {
            barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
        }

        goodsList.setLayoutManager(new LinearLayoutManager(this));
        selectList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; it gets the current selection each time the cart list is opened.
        selectAdapter = new SelectAdapter(this, new ArrayList<BarGoodsBean.GoodsBean>());
        selectAdapter.setOnShopCartGoodsChangeListener(this);
        selectList.setAdapter(selectAdapter);

        ApiHelper.doGet("v1/products/list/" + barID, new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray result) {
                // The response is an array of categories, each carrying its goods.
                List<BarGoodsBean> categoryList = new Gson().fromJson(result, new TypeToken<List<BarGoodsBean>>() {
                }.getType());
                setAdapter(categoryList);
            }
        });
    }

    /**
     * Flattens the categories into one goods list, each goods tagged with its category index, and
     * restores the earlier choice onto the loaded goods.
     */
    private void setAdapter(List<BarGoodsBean> categoryList) {
        // A null response counts as no categories, so the no-goods layout shows.
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        List<BarGoodsBean.GoodsBean> goodsBeanList = new ArrayList<>();
        for (int group = 0; group < categoryList.size(); group++) {
            for (BarGoodsBean.GoodsBean goodsBean : categoryList.get(group).getGoods()) {
                // The group is the category index. Restoring and the category counts use it to
                // index the count array.
                goodsBean.setGroup(group);
                goodsBeanList.add(goodsBean);
            }
        }
        noGoodsLayout.setVisibility(goodsBeanList.size() == 0 ? View.VISIBLE : View.GONE);

        mealAdapter = new PartyMealAdapter(this, categoryList, goodsBeanList);
        mealAdapter.setActivity(this);
        mealAdapter.setOnShopCartGoodsChangeListener(this);

        if (!TextUtils.isEmpty(mealListStr)) {
            List<BarGoodsBean.GoodsBean> mealList = new Gson().fromJson(mealListStr, new TypeToken<List<BarGoodsBean.GoodsBean>>() {
            }.getType());
            // Maps goods id to count; if an id appears twice in the earlier choice, the later
            // count wins.
            Map<String, Integer> numById = new HashMap<>();
            for (BarGoodsBean.GoodsBean meal : mealList) {
                numById.put(meal.getId(), meal.getNum());
            }
            // Goods no longer on the menu are dropped from the earlier choice.
            List<BarGoodsBean.GoodsBean> selected = new ArrayList<>();
            // Each restored goods adds its count at its category index in the array returned by
            // the adapter. Example: 3 of a goods priced 12.5 in category 2 add 3 to number, 37.5
            // to totalPrice and 3 to categoryNum[2].
            int[] categoryNum = mealAdapter.getmGoodsCategoryBuyNum();
            for (BarGoodsBean.GoodsBean goodsBean : goodsBeanList) {
                Integer num = numById.get(goodsBean.getId());
                // Missing or zero counts are skipped, so only positive counts are restored.
                if (num != null && num > 0) {
                    goodsBean.setNum(num);
                    selected.add(goodsBean);
                    number += num;
                    totalPrice += goodsBean.getPrice() * num;
                    categoryNum[goodsBean.getGroup()] += num;
                }
            }
            mealAdapter.setBuyNum(number);
            mealAdapter.setTotalPrice(totalPrice);
            mealAdapter.setSelectList(selected);
        }
        goodsList.setAdapter(mealAdapter);
        // Refreshes the badge and price for the restored choice; with none, number is 0 and both
        // stay empty.
        showCart();
    }

    @Override
    public void onClick(View v) {
        // Toggles the cart list. It opens only with a non-empty selection, and the cart adapter
        // gets the current counts, totals and list first.
        if (v == cartLayout) {
            if (upLayout.getVisibility() == View.VISIBLE) {
                hideUpLayout();
            } else if (mealAdapter != null && mealAdapter.getSelectList().size() > 0) {
                selectAdapter.setNumber(number);
                selectAdapter.setTotalPrice(totalPrice);
                selectAdapter.setCategoryNum(mealAdapter.getmGoodsCategoryBuyNum());
                selectAdapter.setSelectList(mealAdapter.getSelectList());
                upLayout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == bgLayout) {
            hideUpLayout();
        } else if (v == clearTV) {
            // Resets the totals here and in both adapters, then closes the list and clears the
            // badge.
            number = 0;
            totalPrice = 0;
            mealAdapter.clear();
            selectAdapter.clear();
            hideUpLayout();
            showCart();
        } else if (v == goPayLayout) {
            // With nothing chosen, the screen shows a toast and stays.
            if (mealAdapter == null || mealAdapter.getSelectList().size() == 0) {
                ToastUtil.showShortToast("请选择酒水！");
                return;
            }
            // Closing first runs hideUpLayout, so edits made in the open cart reach mealAdapter
            // before its selection is read.
            if (upLayout.getVisibility() == View.VISIBLE) {
                hideUpLayout();
            }
            List<BarGoodsBean.GoodsBean> selected = mealAdapter.getSelectList();
            if (isFromBarDetail) {
                // Same order confirmation as the bar's own shop, without a table.
                Bundle bundle = new Bundle();
                bundle.putString("barId", barID);
                bundle.putString("barName", barName);
                bundle.putString("openTime", openTime);
                bundle.putString("closeTime", closeTime);
                bundle.putDouble("totalPrice", totalPrice);
                // The bundle carries the list as Serializable for the order screen.
                bundle.putSerializable("beanList", (Serializable) selected);
                ARouter.getInstance().build("/order/Confirm").with(bundle).navigation();
            } else {
                // The party path sends the selection as JSON along with the draft and barName;
                // isFromMealAct marks where it came from.
                ARouter.getInstance().build("/bar/PartyPending")
                        .withString("pushJson", pushJson)
                        .withString("mealListStr", new Gson().toJson(selected))
                        .withString("barName", barName)
                        .withBoolean("isFromMealAct", true)
                        .navigation();
            }
        }
    }

    /**
     * Closes the cart list and hands the changes made in it back to the goods list.
     */
    private void hideUpLayout() {
        upLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);
        if (mealAdapter != null) {
            mealAdapter.setBuyNum(number);
            mealAdapter.setTotalPrice(totalPrice);
            // The category counts are copied back only when the cart adapter has some, so the
            // goods adapter's own counts survive a cart that was never filled.
            if (selectAdapter.getCategoryNum() != null) {
                mealAdapter.setmGoodsCategoryBuyNum(selectAdapter.getCategoryNum());
            }
            // A new ArrayList, so the two adapters never hold the same list object.
            mealAdapter.setSelectList(new ArrayList<>(selectAdapter.getSelectList()));
        }
    }

    private void showCart() {
        // The badge is hidden at 0, and the price text is empty while the total is 0 or below.
        cartNumTV.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        cartNumTV.setText(String.valueOf(number));
        cartPriceTV.setText(totalPrice > 0 ? getString(R.string.price_tag, totalPrice) : "");
    }

    /**
     * Called by both the goods list and the cart list.
     */
    @Override
    public void onNumChange(int number, int[] categoryNum, double totalPrice) {
        // Callers pass whole totals, which replace the stored ones rather than adding to them.
        this.number = number;
        this.totalPrice = totalPrice;
        showCart();
        // When the cart list empties the cart while it is open, the list closes and syncs back.
        if (number <= 0 && upLayout.getVisibility() == View.VISIBLE) {
            hideUpLayout();
        }
    }

    /**
     * Flies the given icon from startLocation (window coordinates) to the cart badge.
     */
    public void setAnim(final ImageView v, int[] startLocation) {
        // A full-window transparent layer on the decor view carries a 20 dp icon, placed at
        // startLocation through its margins.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        lp.leftMargin = startLocation[0];
        lp.topMargin = startLocation[1];
        v.setLayoutParams(lp);
        animLayout.addView(v);

        int[] endLocation = new int[2];
        cartNumTV.getLocationInWindow(endLocation);
        // Moves in X to a fixed 40 px from the window's left edge, and in Y down to the badge's y.
        // Only endLocation[1] is read. Example: start (600, 900) and badge y 1700 give dx -560 and
        // dy 800 over 400 ms.
        TranslateAnimation toX = new TranslateAnimation(0, 0 - startLocation[0] + 40, 0, 0);
        toX.setInterpolator(new LinearInterpolator());
        toX.setFillAfter(true);
        TranslateAnimation toY = new TranslateAnimation(0, 0, 0, endLocation[1] - startLocation[1]);
        toY.setInterpolator(new AccelerateInterpolator());
        toY.setFillAfter(true);
        // false lets each child keep its own interpolator, so X moves linearly while Y
        // accelerates, which gives a curved path.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(toY);
        set.addAnimation(toX);
        set.setDuration(400);
        set.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the icon at the end; the overlay layer stays on the decor view.
                v.setVisibility(View.GONE);
            }
        });
        v.startAnimation(set);
    }

    /**
     * The current choice goes back to the caller (PushPartyActivity keeps it per bar).
     */
    @Override
    public void finishMethod() {
        // A result is set only after the products have loaded; before that no "mealListStr" goes
        // back.
        super.finishMethod();
        if (mealAdapter != null) {
            Intent intent = new Intent();
            intent.putExtra("mealListStr", new Gson().toJson(mealAdapter.getSelectList()));
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Type 110: the party was created, which ends the whole publishing flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartyEvent(PartyEvent partyEvent) {
        // Any other event type is ignored.
        if (partyEvent.getType() == 110) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
