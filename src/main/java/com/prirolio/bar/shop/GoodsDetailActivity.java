/*
 * Shows one goods item from a bar's menu together with a cart bar and a slide-up list of the
 * selected goods, and sends cart edits back to the screen that opened it. init reads the cart
 * state from the launching intent's extras. initView binds the views, and initEvent wires them to
 * the fields and to SelectAdapter, so init must run before initEvent. The add and subtract buttons
 * and the adapter callbacks (onNumChange, onChange) keep number, totalPrice, categoryNum and the
 * shown bean's count in step. Back returns the cart through setResult, the pay button routes to
 * order confirmation, and a successful PayResultEvent closes the screen.
 */
package com.prirolio.bar.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.ConvertUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.adapter.SelectAdapter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.PayResultEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */
@Route(path = "/bar/GoodsDetail")
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        SelectAdapter.OnShopCartGoodsChangeListener, SelectAdapter.OnSelectIdChangeListener {
    private RelativeLayout backLayout;
    private ImageView mainIV;
    private TextView titleTV;
    private TextView decTV;
    private TextView priceTV;
    private ImageView addIcon;
    private TextView numTV;
    private ImageView subIcon;
    private View goPayLayout;
    private View cartLayout;
    private TextView cartNumTV;
    private TextView cartPriceTV;
    private View bgLayout;
    private RelativeLayout upLayout;
    private TextView clearTV;
    private RecyclerView selectList;

    /**
     * number, totalPrice and categoryNum are cart-wide totals mirrored into selectAdapter after
     * every change here; categoryNum holds one item count per goods group and is indexed by
     * bean.getGroup().
     */
    private SelectAdapter selectAdapter;
    private BarGoodsBean.GoodsBean bean;
    private String barId;
    private String tableId;
    private String tableNo;
    private String barName;
    private String openTime;
    private String closeTime;
    private int number;
    private double totalPrice;
    private List<BarGoodsBean.GoodsBean> selectBeanList;
    private int[] categoryNum;

    /**
     * The occur animations open the slide-up panel (upLayout) and its dimmed background
     * (bgLayout); the dismiss animations close them.
     */
    private Animation occurAnimation;
    private Animation dismissAnimation;
    private Animation alphaOccurAnimation;
    private Animation alphaDismissAnimation;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_goods_detail;
    }

    @Override
    public void init() {
        super.init();
        // Every value comes from the same extras bundle, so the launching intent must carry
        // extras. number and totalPrice default to 0 when absent; the strings, categoryNum,
        // selectBeanList and goodsBean stay null when absent, and initEvent and the click handlers
        // use categoryNum, selectBeanList and bean without null checks.
        barId = getIntent().getExtras().getString("barId");
        tableId = getIntent().getExtras().getString("tableId");
        tableNo = getIntent().getExtras().getString("tableNo");
        barName = getIntent().getExtras().getString("barName");
        openTime = getIntent().getExtras().getString("openTime");
        closeTime = getIntent().getExtras().getString("closeTime");
        number = getIntent().getExtras().getInt("number", 0);
        totalPrice = getIntent().getExtras().getDouble("totalPrice", 0);
        categoryNum = getIntent().getExtras().getIntArray("categoryNum");
        selectBeanList = (ArrayList<BarGoodsBean.GoodsBean>) getIntent().getExtras().getSerializable("selectBeanList");
        bean = (BarGoodsBean.GoodsBean) getIntent().getExtras().getSerializable("goodsBean");
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onPayResultEvent is only delivered
        // while the activity exists.
        EventBus.getDefault().register(this);
        backLayout = (RelativeLayout) obtainView(R.id.backLayout);
        mainIV = (ImageView) obtainView(R.id.mainIV);
        titleTV = (TextView) obtainView(R.id.titleTV);
        decTV = (TextView) obtainView(R.id.decTV);
        priceTV = (TextView) obtainView(R.id.priceTV);
        addIcon = (ImageView) obtainView(R.id.addIcon);
        numTV = (TextView) obtainView(R.id.numTV);
        subIcon = (ImageView) obtainView(R.id.subIcon);
        goPayLayout = obtainView(R.id.goPayLayout);
        cartLayout = obtainView(R.id.cartLayout);
        cartNumTV = (TextView) obtainView(R.id.cartNumTV);
        cartPriceTV = (TextView) obtainView(R.id.cartPriceTV);
        bgLayout = obtainView(R.id.bgLayout);
        upLayout = (RelativeLayout) obtainView(R.id.upLayout);
        clearTV = (TextView) obtainView(R.id.clearTV);
        selectList = (RecyclerView) obtainView(R.id.selectList);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        backLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        subIcon.setOnClickListener(this);
        goPayLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        clearTV.setOnClickListener(this);
        selectList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on the same selection list and receives the current totals and the
        // shown goods' id before it is attached, so its callbacks start from the same numbers as
        // this screen.
        selectAdapter = new SelectAdapter(this, selectBeanList);
        selectAdapter.setOnShopCartGoodsChangeListener(this);
        selectAdapter.setOnSelectIdChangeListener(this);
        selectAdapter.setNumber(number);
        selectAdapter.setTotalPrice(totalPrice);
        selectAdapter.setCategoryNum(categoryNum);
        selectAdapter.setSelectID(bean.getId());
        selectList.setAdapter(selectAdapter);

        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), mainIV);
        titleTV.setText(bean.getName());
        decTV.setText(bean.getDesc());
        priceTV.setText(getString(R.string.price_tag_2, bean.getPrice()));
        numTV.setText(String.valueOf(bean.getNum()));
        // The badge is hidden for an empty cart, and the price still shows the formatted
        // totalPrice, which may be 0.
        cartNumTV.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        cartNumTV.setText(String.valueOf(number));
        cartPriceTV.setText(getString(R.string.price_tag_2, totalPrice));

        initAnimation();
    }

    private void initAnimation() {
        // One listener is shared by dismissAnimation and alphaDismissAnimation, so both layouts
        // are set to GONE when either one ends. The layouts stay visible until the exit animation
        // finishes, and onClick reads that GONE state to decide whether to open or close the
        // panel.
        Animation.AnimationListener listener = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bgLayout.setVisibility(View.GONE);
                upLayout.setVisibility(View.GONE);
            }
        };
        occurAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        // Only the slide-in duration is overridden here; the slide-out keeps the duration from its
        // resource, and both fades take 300 ms.
        occurAnimation.setDuration(100);
        dismissAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
        dismissAnimation.setAnimationListener(listener);
        alphaDismissAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_to_zero);
        alphaDismissAnimation.setDuration(300);
        alphaDismissAnimation.setAnimationListener(listener);
        alphaOccurAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_to_one);
        alphaOccurAnimation.setDuration(300);
    }

    @Override
    public void onClick(View v) {
        // This branch is not part of the else-if chain, but a click on backLayout matches none of
        // the later branches.
        if (v == backLayout) {
            syncDataBeforeFinish();
            finish();
        }
        // The panel toggles only when selectBeanList, the list received at start, is non-empty. A
        // cart click with an empty list matches no later branch and does nothing.
        if (v == cartLayout && selectBeanList.size() > 0) {
            if (upLayout.getVisibility() == View.GONE) {
                upLayout.setVisibility(View.VISIBLE);
                upLayout.startAnimation(occurAnimation);
                bgLayout.setVisibility(View.VISIBLE);
                bgLayout.startAnimation(alphaOccurAnimation);
            } else {
                upLayout.startAnimation(dismissAnimation);
                bgLayout.startAnimation(alphaDismissAnimation);
            }
        } else if (v == addIcon) {
            // Example: the bean has price 12.5 and count 2, with number 5 and totalPrice 40. After
            // the click the count is 3, number is 6, totalPrice is 52.5 and categoryNum[group] is
            // one higher. The adapter receives the new totals before the bean itself.
            bean.setNum(bean.getNum() + 1);
            numTV.setText(String.valueOf(bean.getNum()));
            totalPrice += bean.getPrice();
            number++;
            categoryNum[bean.getGroup()]++;
            cartNumTV.setVisibility(View.VISIBLE);
            cartNumTV.setText(String.valueOf(number));
            cartPriceTV.setText(getString(R.string.price_tag_2, totalPrice));
            selectAdapter.setNumber(number);
            selectAdapter.setTotalPrice(totalPrice);
            selectAdapter.setCategoryNum(categoryNum);
            selectAdapter.addSingleSelectBean(bean);

            startAnim(v);
        } else if (v == subIcon && bean.getNum() > 0) {
            bean.setNum(bean.getNum() - 1);
            numTV.setText(String.valueOf(bean.getNum()));
            totalPrice -= bean.getPrice();
            number--;
            categoryNum[bean.getGroup()]--;
            cartNumTV.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
            cartNumTV.setText(String.valueOf(number));
            cartPriceTV.setText(getString(R.string.price_tag_2, totalPrice));
            selectAdapter.setNumber(number);
            selectAdapter.setTotalPrice(totalPrice);
            selectAdapter.setCategoryNum(categoryNum);
            selectAdapter.subSingleSelectBean(bean);
        } else if (v == goPayLayout && selectAdapter.getSelectList().size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("barId", barId);
            bundle.putString("tableId", tableId);
            bundle.putString("tableNo", tableNo);
            bundle.putString("barName", barName);
            bundle.putString("openTime", openTime);
            bundle.putString("closeTime", closeTime);
            bundle.putDouble("totalPrice", totalPrice);
            bundle.putSerializable("beanList", (Serializable) selectAdapter.getSelectList());
            ARouter.getInstance().build("/order/Confirm").with(bundle).navigation();
        } else if (v == bgLayout) {
            upLayout.startAnimation(dismissAnimation);
            bgLayout.startAnimation(alphaDismissAnimation);
        } else if (v == clearTV) {
            upLayout.startAnimation(dismissAnimation);
            bgLayout.startAnimation(alphaDismissAnimation);

            bean.setNum(0);
            numTV.setText(String.valueOf(bean.getNum()));
            number = 0;
            totalPrice = 0;
            cartNumTV.setVisibility(View.GONE);
            cartNumTV.setText("");
            cartPriceTV.setText("");
            selectAdapter.clear();
            for (int i = 0; i < categoryNum.length; i++) {
                categoryNum[i] = 0;
            }
        }
    }

    /**
     * Runs on the main thread. Only a successful payment closes the screen, and this path does not
     * call syncDataBeforeFinish, so no cart data is returned here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key is handled on ACTION_DOWN and returns true, so the cart result is set before
     * finish and the default back handling does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            syncDataBeforeFinish();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Cart state goes back to the caller. An open panel also starts its dismiss animations.
     */
    private void syncDataBeforeFinish() {
        // The panel's exit animations start even though finish follows right after in both
        // callers.
        if (upLayout.getVisibility() == View.VISIBLE) {
            upLayout.startAnimation(dismissAnimation);
            bgLayout.startAnimation(alphaDismissAnimation);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("number", number);
        bundle.putDouble("totalPrice", totalPrice);
        bundle.putIntArray("categoryNum", categoryNum);
        // The adapter's current selection is returned, not the selectBeanList field, so edits made
        // in the panel reach the caller.
        bundle.putSerializable("selectBeanList", (Serializable) selectAdapter.getSelectList());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * The adapter reports cart-wide totals after edits in the panel. The fields take its values,
     * and categoryNum is replaced by the adapter's array. When the count reaches 0 the panel
     * closes, because there is nothing left to list.
     */
    @Override
    public void onNumChange(int number, int[] categoryNum, double totalPrice) {
        this.number = number;
        this.totalPrice = totalPrice;
        this.categoryNum = categoryNum;
        cartNumTV.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        cartNumTV.setText(String.valueOf(number));
        cartPriceTV.setText(getString(R.string.price_tag_2, totalPrice));
        if (number <= 0) {
            upLayout.startAnimation(dismissAnimation);
            bgLayout.startAnimation(alphaDismissAnimation);
        }
    }

    @Override
    public void onChange(int number) {
        bean.setNum(number);
        numTV.setText(String.valueOf(number));
    }

    /**
     * The flying icon starts at the clicked add button's window position.
     */
    private void startAnim(View view) {
        final ImageView buyImg = new ImageView(this);
        buyImg.setBackgroundResource(R.drawable.content_icon_add_o);
        int[] loc = new int[2];
        view.getLocationInWindow(loc);

        //动画开始坐标
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        setAnim(buyImg, startLocation);
    }

    /**
     * The icon is placed in a new full-window overlay at the start position, then moved by a
     * vertical offset to the cart badge's y and a horizontal offset that ends 40 px from the
     * window's left edge. Example: start (900, 1500), badge y 1800 → endX = -860, endY = 300. X
     * moves linearly while Y accelerates, which gives a falling arc over the set's 400 ms. The
     * icon is hidden when the set ends.
     */
    public void setAnim(final View buyImg, int[] startLocation) {
        ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(buyImg);
        //把动画view添加到动画layout里
        final View view = addViewToAnimLayout(buyImg, startLocation);
        int[] endLocation = new int[2];
        cartNumTV.getLocationInWindow(endLocation); // 购物车的坐标
        int endY = endLocation[1] - startLocation[1]; // 动画位移的y坐标
        int endX = 0 - startLocation[0] + 40; // 动画位移到购物车x坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);

        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buyImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buyImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call adds a new transparent, match-parent LinearLayout to the window's decor view, so
     * the flying icon can move across the whole window, above the activity's own layout.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将运动的imageView添加到动画layout中
     */
    private View addViewToAnimLayout(final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public String getPageName() {
        // Fixed page name reported to the base activity.
        return "商品详情页";
    }
}
