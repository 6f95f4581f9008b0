/*
 * Shows an introduction screen for one user: a background image loaded from url, the price and
 * order number, and a top bar with like and share menu items. initView looks up the views, and
 * initEvent fills them from the url, price and orderNum fields. Because initEvent uses the views
 * that initView found, it must run after it. On every onResume the top bar and the bottom bar
 * slide into place together over 800 ms.
 */
package com.prirolio.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.ConvertUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;

/**
 * Desc 优质用户介绍页
 */
@Route(path = "/user/Introduce")
public class IntroduceActivity extends BaseActivity implements TopBar.OnMenuClickListener {

    /**
     * Filled from the "url" intent extra, and null when the extra is absent, as are price and
     * orderNum below.
     */
    @Autowired
    String url;
    @Autowired
    String price;
    @Autowired
    String orderNum;

    private ImageView bgIV;
    private TopBar topBar;
    private LinearLayout bottomLayout;
    private TextView priceTV, numTV, hireTV;

    @Override
    public void initView() {
        super.initView();
        bgIV = (ImageView) obtainView(R.id.bgIV);
        topBar = (TopBar) obtainView(R.id.topBar);
        bottomLayout = (LinearLayout) obtainView(R.id.bottomLayout);
        priceTV = (TextView) obtainView(R.id.priceTV);
        numTV = (TextView) obtainView(R.id.numTV);
        hireTV = (TextView) obtainView(R.id.hireTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Loads the background from url, and names bgIV "bgIV" so that a shared-element transition
        // from the calling screen can match it.
        ImageLoaderManager.getInstance().displayImage(url, bgIV);
        ViewCompat.setTransitionName(bgIV, "bgIV");
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_button)
                .gravity(Gravity.END)
                .icon(R.drawable.content_icon_like)
                .showIfRoom(true)
                .build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_share)
                .gravity(Gravity.END)
                .icon(R.drawable.nav_icon_share_white)
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        // price is inserted into the hour_price_tag2 string resource, while orderNum is shown as
        // given.
        priceTV.setText(getString(R.string.hour_price_tag2, price));
        numTV.setText(orderNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The top bar starts 50 dp above its place and the bottom layout 75 dp (150 / 2) below its
        // place, and both animate to translation 0. This runs again each time the screen resumes,
        // including on return from another screen.
        ObjectAnimator showAnimation1 = ObjectAnimator.ofFloat(topBar, "translationY", -ConvertUtils.dp2px(50.0f), 0);
        ObjectAnimator showAnimation2 = ObjectAnimator.ofFloat(bottomLayout, "translationY", ConvertUtils.dp2px(150 / 2f), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(showAnimation1, showAnimation2);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    @Override
    public String getPageName() {
        return "优质用户介绍页";
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_introduce;
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Like and share taps are reported as handled but trigger no action here; any other menu
        // id returns false.
        if (menu.id == R.id.menu_button || menu.id == R.id.menu_share) {
            return true;
        } else {
            return false;
        }
    }

}
