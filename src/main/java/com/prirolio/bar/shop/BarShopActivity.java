/*
 * Hosts a two-tab screen for one bar, with a reservation progress tab and a drinks shop tab built
 * from the same route extras. initView registers with EventBus and looks up views. initEvent must
 * run after it because it uses those views: it parses the optional detail JSON, fills the header,
 * builds the ViewPager, prepares the fade animations and hands the cart views to GoodsFragment.
 * The cart bar slides in only on the shop tab, the dim background fades through the public
 * showBgLayout, and the table label follows reservation events. Cart results return through
 * onActivityResult, and a successful payment closes the screen.
 */
package com.prirolio.bar.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.bar.shop.adapter.BarShopTabAdapter;
import com.prirolio.bar.table.BarTableDialog;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.InviteTableSuccessEvent;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.event.TableSuccessEvent;
import com.prirolio.baseres.ui.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bar/BarShop")
public class BarShopActivity extends BaseActivity
    implements View.OnClickListener, TopBar.OnMenuClickListener {
  /**
   * These indexes match the order in which initEvent adds the fragments: progress first, goods
   * second.
   */
  public static final int TABLE_TAB_POS = 0;
  public static final int SHOP_TAB_POS = 1;
  /**
   * Named to match the route extras, such as the BarId, tableId, tableNo, barName, openTime,
   * closeTime and pos that ProgressListAdapter passes. detailBeanStr holds BarDetailBean JSON and
   * may be empty.
   */
  @Autowired String detailBeanStr;
  @Autowired String barName;
  @Autowired String openTime;
  @Autowired String closeTime;
  @Autowired String BarId;
  @Autowired String tableId;
  @Autowired String tableNo;
  /**
   * Chooses the starting tab; ProgressListAdapter passes 0, the table tab.
   */
  @Autowired int pos;
  /**
   * Stays false when the extra is absent. When true, leaving through the back menu or finishMethod
   * posts InviteTableSuccessEvent.
   */
  @Autowired boolean isInviteType = false;
  private Animation alphaDismissAnimation;
  private Animation alphaOccurAnimation;
  private ViewPager viewPager;
  private View bgLayout;
  private TabLayout tabLayout;
  private TopBar topBar;
  private TextView barNameTV;
  private TextView barTimeTV;
  private TextView tableDescTV;
  private TextView tableTV;
  private View cartRL;
  /**
   * Parsed from detailBeanStr and left null when that string is empty, in which case the table
   * dialog shows an error toast instead.
   */
  private BarDetailBean detailBean;
  /**
   * Created on first use and reused on later clicks, so it keeps the detailBean it was first built
   * with.
   */
  private BarTableDialog barTableDialog;
  /**
   * Kept as a field because the dismiss animation, onActivityResult and the cart setup all call
   * into it.
   */
  private GoodsFragment goodsFragment;

  @Override public int setLayout() {
    return R.layout.bar_activity_bar_shop;
  }

  @Override public void initView() {
    super.initView();
    EventBus.getDefault().register(this);
    setFragmentActivity(true);
    topBar = (TopBar) obtainView(R.id.topBar);
    viewPager = (ViewPager) obtainView(R.id.viewPager);
    tabLayout = (TabLayout) obtainView(R.id.tabLayout);
    bgLayout = obtainView(R.id.bgLayout);
    barNameTV = (TextView) obtainView(R.id.barNameTV);
    barTimeTV = (TextView) obtainView(R.id.barTimeTV);
    tableDescTV = (TextView) obtainView(R.id.tableDescTV);
    tableTV = (TextView) obtainView(R.id.tableTV);
  }

  @Override public void initEvent() {
    super.initEvent();
    tableTV.setOnClickListener(this);
    bgLayout.setOnClickListener(this);
    topBar.addOnMenuClickListener(this);
    // Gson uses a TypeToken for the single BarDetailBean type; an empty string skips parsing.
    if (!StringUtils.isEmpty(detailBeanStr)) {
      detailBean = new Gson().fromJson(detailBeanStr, new TypeToken<BarDetailBean>() {}.getType());
    }

    barNameTV.setText(barName);
    // The business_time string receives the open and close times as its two format arguments.
    barTimeTV.setText((getString(R.string.business_time, openTime, closeTime)));
    List<Fragment> mFragments = new ArrayList<>();
    List<String> mTitles = new ArrayList<>();
    TableProgressFragment progressFragment =
        TableProgressFragment.newInstance(BarId, tableId, tableNo, barName, openTime, closeTime);
    goodsFragment = GoodsFragment.newInstance(BarId, tableId, tableNo, barName, openTime, closeTime);
    mFragments.add(progressFragment);
    mFragments.add(goodsFragment);
    // 初始化时tableTV 表示订台时的 “我要订台” 文案的展示区
    // tableNo 桌号  null or " " 从来没有订过台
    // tableId 有值表示 订台成功

    if (StringUtils.isSpace(tableId)) {
      // With no reservation id the description hides and the booking prompt shows. With an id the
      // table number shows, or a dash when the number is blank.
      tableDescTV.setVisibility(View.GONE);
      tableTV.setText("我要订台");
    } else {
      tableDescTV.setVisibility(View.VISIBLE);
      if (StringUtils.isSpace(tableNo)) {
        tableTV.setText("-");
      } else {
        tableTV.setText(tableNo);
      }
    }

    // Titles must follow the same order as mFragments so each tab gets the right label.
    mTitles.add("订台进度");
    mTitles.add("夜店酒水");
    BarShopTabAdapter adapter =
        new BarShopTabAdapter(getSupportFragmentManager(), mFragments, mTitles);
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // For example, selecting index 1 slides the cart bar in, and selecting index 0 slides it
      // out.
      @Override public void onPageSelected(int position) {
        showCartRL(position == SHOP_TAB_POS);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    // When the fade-out ends, the background leaves the layout and the goods fragment hides its up
    // layout, so both disappear together.
    SimpleAnimationListener listener = new SimpleAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        bgLayout.setVisibility(View.GONE);
        goodsFragment.hideUpLayout();
      }
    };

    // Both fades last 300 ms. Only the dismissal has the listener, because the visibility change
    // on hiding must wait for the animation to end.
    alphaDismissAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_to_zero);
    alphaDismissAnimation.setDuration(300);
    alphaDismissAnimation.setAnimationListener(listener);

    alphaOccurAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_to_one);
    alphaOccurAnimation.setDuration(300);

    // Runs while cartRL is still null, so any page-selected callback here is a no-op in
    // showCartRL. The delayed check below sets the cart's first visibility 500 ms later.
    setCurrentItem(pos);
    cartRL = obtainView(R.id.cartRL);
    // 延时操作
    cartRL.postDelayed(new Runnable() {
      @Override public void run() {
        if (viewPager != null) {
          // Reads the current tab directly, without animating, so the starting tab decides whether
          // the cart bar shows.
          if (viewPager.getCurrentItem() == SHOP_TAB_POS) {
            cartRL.setVisibility(View.VISIBLE);
          } else {
            cartRL.setVisibility(View.GONE);
          }
        }
      }
    }, 500);
    // Passes the up layout and cart bar views to the goods fragment.
    goodsFragment.initCartLayout(obtainView(R.id.upLayout), cartRL);
  }

  public void setCurrentItem(int pos) {
    viewPager.setCurrentItem(pos);
  }

  /**
   * 时候显示清空购物车，结算购物车
   */
  private void showCartRL(boolean show) {
    // Animates only on a real change, showing when GONE and hiding when VISIBLE, so repeated
    // selections of the same side do not replay the 200 ms slide.
    if (cartRL != null) {
      if (show) {
        if (cartRL.getVisibility() == View.GONE) {
          Animation anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
          anim_bottom_in.setDuration(200);
          cartRL.setAnimation(anim_bottom_in);
          cartRL.setVisibility(View.VISIBLE);
        }
      } else {
        if (cartRL.getVisibility() == View.VISIBLE) {
          Animation anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
          anim_bottom_out.setDuration(200);
          cartRL.setAnimation(anim_bottom_out);
          cartRL.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Showing sets the view visible before fading in. Hiding only starts the fade, and the dismiss
   * listener later sets GONE.
   */
  public void showBgLayout(boolean isShow, int margin) {
    if (isShow) {
      bgLayout.setVisibility(View.VISIBLE);
      bgLayout.startAnimation(alphaOccurAnimation);
    } else {
      bgLayout.startAnimation(alphaDismissAnimation);
    }
  }

  private void showBarTableDialog() {
    // Without parsed details a toast reports a load error and no dialog opens.
    if (detailBean == null) {
      ToastUtil.showShortToast("数据加载出错！");
    } else {
      if (barTableDialog == null) {
        barTableDialog = new BarTableDialog(this, detailBean, isInviteType);
      }
      barTableDialog.show();
    }
  }

  @Override public void onClick(View v) {
    // The table label acts only while tableNo is blank, and the dialog opens only when details
    // exist with no reserve. A background tap fades it out only while it is visible.
    if (v == tableTV && StringUtils.isSpace(tableNo)) {
      // 未订台
      //  到订台入口
      if (detailBean != null && detailBean.getReserve() == null) {
        // 显示订台弹窗
        showBarTableDialog();
      } else {
        // 点击“选择桌号” 目前啥都不干
      }
    } else if (v == bgLayout && bgLayout.getVisibility() == View.VISIBLE) {
      // 点击背景时淡出背景
      bgLayout.startAnimation(alphaDismissAnimation);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //购物车返回结果
    if (requestCode == 1 && resultCode == RESULT_OK && data != null && goodsFragment != null) {
      // Request code 1 returns from the cart screen: the item count, total price, per-category
      // counts and selected goods are copied back into the goods fragment.
      Bundle bundle = data.getExtras();
      // A missing count or price defaults to 0.
      int number = bundle.getInt("number",0);
      double totalPrice = bundle.getDouble("totalPrice",0);
      int[] categoryNum = bundle.getIntArray("categoryNum");
      ArrayList<BarGoodsBean.GoodsBean> selectBeanList = (ArrayList<BarGoodsBean.GoodsBean>) bundle.getSerializable("selectBeanList");
      goodsFragment.updateData(number,totalPrice,categoryNum,selectBeanList);
    }
  }

  /**
   * 取消订台 会走到这方法
   * @param event 桌订台
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTableSuccessEvent(TableSuccessEvent event) {
    // Cancelling restores the booking prompt and clears the reserve, so a later table click can
    // open the dialog again. Success shows a dash and stores a reserve that holds only the event's
    // table id, which keeps the dialog from opening.
    if (event.isCancel()) {
      // 取消订台
      tableDescTV.setVisibility(View.GONE);
      tableTV.setText("我要订台");
      // 数据更新
      if (detailBean != null) {
        detailBean.setReserve(null);
      }
    } else {
      // 订台成功
      tableDescTV.setVisibility(View.VISIBLE);
      tableTV.setText("-");

      // 数据更新
      BarDetailBean.ReserveBean bean = new BarDetailBean.ReserveBean();
      bean.setId(event.getTableId());
      if (detailBean != null) {
        detailBean.setReserve(bean);
      }

    }
  }

  /**
   * 支付成功，提交订单之后，会接受这个得反馈
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPayResultEvent(PayResultEvent event) {
    // Only a successful payment closes the screen; failures keep it open.
    if (event.isSuccess()) {
      finish();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public String getPageName() {
    return "酒水&订台进度";
  }

  /**
   * Handles only the back menu and returns false for any other menu.
   */
  @Override public boolean onMenuClick(TopBar.Menu menu) {
    boolean isClick = true;
    if (menu.id == R.id.menu_back) {
      // In the invite flow, listeners are notified before the screen closes.
      if (isInviteType) {
        EventBus.getDefault().post(new InviteTableSuccessEvent(true));
      }
      finish();
    } else {
      isClick = false;
    }
    return isClick;
  }

  /**
   * Posts the same invite event when the screen finishes through finishMethod.
   */
  @Override public void finishMethod() {
    super.finishMethod();
    if (isInviteType) {
      EventBus.getDefault().post(new InviteTableSuccessEvent(true));
    }
  }
}
