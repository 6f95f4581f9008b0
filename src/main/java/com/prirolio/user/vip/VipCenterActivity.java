/*
 * Shows three VIP tiers (levels 1, 2 and 3) as pages of a ViewPager, with three clickable tab
 * layouts whose labels are recoloured to mark the current page. initView builds the views and
 * registers with EventBus. initEvent falls back to the logged-in user when no uid extra was given,
 * then requests v1/vip/config; its response builds one LevelPageFragment per tier with the tier's
 * price, the member's current level and an expiry text. The shared index field keeps tabs and
 * pager in step: tab clicks set it and move the pager, and page selections set it and recolour the
 * tabs. A PayResultEvent either pushes the level stored by setPayLevel to every page or shows a
 * failure dialog.
 */
package com.prirolio.user.vip;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.adapter.ConsultantTabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/VipCenter")
public class VipCenterActivity extends BaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, TopBar.OnMenuClickListener {

    /**
     * Filled from intent extras of the same names by the generated injector. When the activity is
     * opened without a uid, initEvent replaces all three with the logged-in user's values.
     */
    @Autowired
    String uid;
    @Autowired
    String avatar;
    @Autowired
    String nickName;

    private TopBar topBar;
    private LinearLayout silverLayout;
    private LinearLayout goldLayout;
    private LinearLayout diamondLayout;
    private ViewPager viewPager;

    /**
     * Filled only when the config response arrives. Until then it is empty, so a payment event
     * that comes first updates no page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Order is silver, gold, diamond, matching pager positions 0 to 2 and the values of index.
     */
    private List<TextView> textList = new ArrayList<>();
    /**
     * Selected position from 0 to 2, shared by onClick, onPageSelected and switchTab.
     */
    private int index = 0;
    /**
     * Level last passed to setPayLevel, 0 if it was never called; it is pushed to every page on a
     * successful payment.
     */
    private int level;

    @Override
    public void initView() {
        super.initView();
        // Registration is needed for onPayResultEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);

        topBar = (TopBar) obtainView(R.id.topBar);
        // The more menu leads to presenting VIP to a followed user (onMenuClick).
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_more).gravity(Gravity.END).title("赠送会员").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        silverLayout = (LinearLayout) obtainView(R.id.silverLayout);
        goldLayout = (LinearLayout) obtainView(R.id.goldLayout);
        diamondLayout = (LinearLayout) obtainView(R.id.diamondLayout);
        viewPager = (ViewPager) obtainView(R.id.viewPager);

        TextView silverTV = (TextView) obtainView(R.id.silverTV);
        TextView goldTV = (TextView) obtainView(R.id.goldTV);
        TextView diamondTV = (TextView) obtainView(R.id.diamondTV);

        textList.add(silverTV);
        textList.add(goldTV);
        textList.add(diamondTV);
        // Runs once textList is filled, so the initial index 0 highlights silver before any page
        // exists.
        switchTab();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A blank uid means the screen is for the logged-in user. The avatar and nickname are
        // taken together with the uid so that all three describe the same person.
        if (StringUtils.isSpace(uid)) {
            uid = UserManager.getInstance().getUid();
            avatar = UserManager.getInstance().getUser().getAvatar();
            nickName = UserManager.getInstance().getUser().getNickName();
        }
        viewPager.addOnPageChangeListener(this);
        silverLayout.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        diamondLayout.setOnClickListener(this);

        Map<String, String> param = new HashMap<>();
        param.put("user_id", uid);
        ApiHelper.doGetWithParams("v1/vip/config", param, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                VipConfigBean bean = ApiHelper.fromJsonBean(json, VipConfigBean.class);
                // Each price defaults to 0, so a tier missing from the config shows "0". Levels
                // outside 1 to 3 are ignored, and a repeated level overwrites the earlier price.
                int silverPrice = 0;
                int goldPrice = 0;
                int diamondPrice = 0;
                for (VipConfigBean.ConfigBean configBean : bean.getConfig()) {
                    switch (configBean.getLevel()) {
                        case 1:
                            silverPrice = configBean.getPrice();
                            break;
                        case 2:
                            goldPrice = configBean.getPrice();
                            break;
                        case 3:
                            diamondPrice = configBean.getPrice();
                            break;
                        default:
                            break;
                    }
                }

                // Without a vip object, the level stays 0 and the time text stays empty, meaning
                // no current membership. Otherwise the expiry is formatted as yyyy-MM-dd with a
                // suffix appended.
                String time = "";
                // This local shadows the field: it is the member's current level from the server,
                // not the level being paid for.
                int level = 0;
                if (bean.getVip() != null) {
                    time = TimeUtils.UTC2String(bean.getVip().getExpireTime(), "yyyy-MM-dd") + "到期";
                    level = bean.getVip().getLevel();
                }

                // Pages are added in level order 1, 2, 3, so page position n shows level n + 1 and
                // matches the tab order.
                mFragments.add(LevelPageFragment
                        .newInstance(1, silverPrice + "", level, uid, avatar, nickName, time));
                mFragments.add(LevelPageFragment
                        .newInstance(2, goldPrice + "", level, uid, avatar, nickName, time));
                mFragments.add(LevelPageFragment
                        .newInstance(3, diamondPrice + "", level, uid, avatar, nickName, time));

                ConsultantTabAdapter adapter = new ConsultantTabAdapter(getSupportFragmentManager(), mFragments);
                viewPager.setAdapter(adapter);
                // A limit of 2 keeps both other pages alive whichever one is shown, so all three
                // fragments stay attached.
                viewPager.setOffscreenPageLimit(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each check matches only its own layout. Any other view leaves index unchanged, but the
        // tabs are still recoloured and the pager is still moved. setCurrentItem then fires
        // onPageSelected, which sees the same index and skips a second recolour.
        if (v == silverLayout && index != 0) {
            index = 0;
        }
        if (v == goldLayout && index != 1) {
            index = 1;
        }
        if (v == diamondLayout && index != 2) {
            index = 2;
        }
        switchTab();
        viewPager.setCurrentItem(index);
    }

    private void switchTab() {
        // The selected label turns white and the other two use text_item_detail.
        for (int i = 0; i < textList.size(); i++) {
            if (index == i) {
                textList.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                textList.get(i).setTextColor(ContextCompat.getColor(this, R.color.text_item_detail));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The guard avoids a second recolour when onClick has already set index, and keeps swipes
        // and clicks from fighting.
        if (index != position) {
            index = position;
            switchTab();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Priority 3 means this handler runs before lower-priority subscribers. POSTING mode is
     * required because EventBus allows cancelEventDelivery only from a handler running on the
     * posting thread.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            ToastUtil.showShortToastSafe("开通VIP成功");
            // The cast holds because mFragments only ever receives LevelPageFragment instances.
            for (Fragment fragment : mFragments) {
                ((LevelPageFragment) fragment).setVipLevel(level);
            }
        } else {
            new SimpleAlertDialog.Builder().setTitle("提示").setMessage("支付失败").setLeftText("确定").build(this).show();
        }
        // Cancels the event on both success and failure, so lower-priority subscribers never see
        // it.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Stores the level that a later successful PayResultEvent applies to the pages.
     */
    public void setPayLevel(int level) {
        this.level = level;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the bus would keep this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_vip_center;
    }

    @Override
    public String getPageName() {
        return "VIP中心";
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean isConsume = false;
        if (menu.id == R.id.menu_more) {
            ARouter.getInstance().build("/user/PresentedVip").navigation();
            isConsume = true;
        }
        return isConsume;
    }
}
