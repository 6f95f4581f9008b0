/*
 * Shows a reward card, reached through the /push/MessageDialog route, that slides up from below
 * the screen while its backdrop fades in. Tapping the backdrop plays the reverse motion and then
 * closes the screen. Tapping the check-coin text does the same and then opens the wallet route.
 * All three motions go through propertyAnim, which runs two animators together. initView reads the
 * three injected fields, so they need to be filled before it runs.
 */
package com.prirolio.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;

/**
 * 系统推送弹框 目前为领奖弹框
 */
@Route(path = "/push/MessageDialog")
public class PushMessageActivity extends BaseActivity{

    /**
     * Set from the intent extra of the same name by the generated injector, and left null if the
     * caller passed none.
     */
    @Autowired
    String mainTitle;      //主标题

    @Autowired
    String minorTitle;      //副标题

    @Autowired
    String coin;        //金币

    @Override
    public void initView() {
        super.initView();
        // The offset used for entry and exit is screen height plus 1000, which keeps the card well
        // below the bottom edge. On a 1920-pixel screen the card moves between 2920 and 0.
        final int screenH = getResources().getDisplayMetrics().heightPixels;
        final RelativeLayout rlContainer = (RelativeLayout) obtainView(R.id.fl_dialog_rewards_container);

        final LinearLayout llayout = (LinearLayout) obtainView(R.id.fl_dialog_rewards);

        TextView tvTitle = (TextView) obtainView(R.id.tv_dialog_rewards_title);
        TextView tvIdentity = (TextView) obtainView(R.id.tv_dialog_rewards_identity);
        TextView tvCoin = (TextView) obtainView(R.id.tv_dialog_rewards_coin);
        tvTitle.setText(mainTitle);
        tvIdentity.setText(minorTitle);
        tvCoin.setText(coin);

        TextView tvCheckCoin = (TextView) obtainView(R.id.tv_dialog_rewards_check_coin);

        //禁止点击事件往下穿透
        llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rlContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The card slides from 0 down to screen height plus 1000 while the container's
                // alpha goes from 1 to 0; finish waits until the whole set ends.
                ObjectAnimator a1 = ObjectAnimator.ofFloat(llayout, "translationY", 0f, screenH + 1000);
                ObjectAnimator a2 = ObjectAnimator.ofFloat(rlContainer, "alpha", 1f, 0f);
                propertyAnim(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }, a1, a2);
            }
        });
        tvCheckCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the listener first stops a second tap during the exit from starting
                // another set and opening the wallet twice.
                view.setOnClickListener(null);
                ObjectAnimator a1 = ObjectAnimator.ofFloat(llayout, "translationY", 0f, screenH + 1000);
                ObjectAnimator a2 = ObjectAnimator.ofFloat(rlContainer, "alpha", 1f, 0f);
                propertyAnim(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The wallet opens only after the slide-out completes, and then this
                        // screen closes.
                        ARouter.getInstance().build("/user/MyWallet").navigation();
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }, a1, a2);
            }
        });


        // The entry animation reverses the exit values, moving the card from screen height plus
        // 1000 up to 0 and the alpha from 0 to 1. It has no listener because nothing follows it.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(llayout, "translationY", screenH + 1000, 0f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(rlContainer, "alpha", 0f, 1f);
        propertyAnim(null, a1, a2);
    }

    /**
     * Overrides without calling super; every listener is set up in initView instead.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public int setLayout() {
        return R.layout.dialog_rewards;
    }

    @Override
    public String getPageName() {
        return "推送弹框";
    }


    /**
     * 同时播放两个动画，listener可为空
     */
    public void propertyAnim(Animator.AnimatorListener listener, ObjectAnimator a1, ObjectAnimator a2) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(a1, a2);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

}
