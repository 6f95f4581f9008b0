/*
 * Shows the anchor face-certification entry screen, where a tips overlay covers the page until the
 * user taps it away or presses back, which enables the agreement checkbox. The apply button moves
 * on to the example-photo screen only while that box is ticked. The agreement label opens the
 * agreement page through the browser route. The activity registers with EventBus in initView and
 * unregisters in onDestroy. It closes itself when a CertificationFinishEvent arrives, which the
 * cover-upload step posts after a successful submission.
 */
package com.prirolio.user.registration.face;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.constant.AppConstants;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主播刷脸认证
 */

@Route(path = "/user/FaceRegistration")
public class FaceRegistrationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout tipsLayout;
    private View clickView;
    private TextView applyTV;
    private TextView agreeTV;
    private CheckBox agreeCB;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        tipsLayout = obtainView(R.id.tipsLayout);
        clickView = obtainView(R.id.clickView);
        applyTV = obtainView(R.id.applyTV);
        agreeTV = obtainView(R.id.agreeTV);
        agreeCB = obtainView(R.id.agreeCB);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        clickView.setOnClickListener(this);
        applyTV.setOnClickListener(this);
        agreeTV.setOnClickListener(this);
        // The box stays disabled while the tips overlay is showing, so the user cannot agree
        // before dismissing it; hideTipsLayout is what enables it.
        agreeCB.setEnabled(false);

        String clickStr = agreeTV.getText().toString();
        // For this 10-character label, start 3 and end length - 1 = 9 (end exclusive) colour only
        // the four-plus-two characters of the agreement name, indices 3 to 8, leaving both title
        // marks in the default colour.
        SpannableString spanString = new SpannableString("同意《主播认证协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_orange));
        spanString.setSpan(span, 3, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreeTV.setText(spanString);
    }

    @Override
    public void onClick(View v) {
        if (v == agreeTV) {
            // The formal query parameter is 0 when AppConstants.isDebug is set and 1 otherwise.
            int isFormal = 0;
            if (!AppConstants.isDebug) {
                isFormal = 1;
            }
            ARouter.getInstance()
                    .build("/common/browser")
                    .withString("linkURL", "http://www.agreement-host.example/pages/agreement?id=anchor&formal=" + isFormal)
                    .withBoolean("notShare", true)
                    .greenChannel()
                    .navigation();
        } else if (v == clickView) {
            hideTipsLayout();
        } else if (v == applyTV) {
            // Taps are ignored while the box is unticked, and no message is shown.
            if (agreeCB.isChecked()) {
                ARouter.getInstance().build("/user/FaceRegistrationExample").navigation();
            }
        }
    }

    /**
     * Hides the tips overlay and lets the user tick the agreement box.
     */
    private void hideTipsLayout() {
        tipsLayout.setVisibility(View.GONE);
        agreeCB.setEnabled(true);
        // Setting the listener replaces any earlier one, so repeated calls do not stack handlers.
        // The button's look follows the box: an orange gradient with white text when ticked, plain
        // colours when not.
        agreeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                    applyTV.setTextColor(getResources().getColor(R.color.white));
                } else {
                    applyTV.setBackgroundColor(getResources().getColor(R.color.action_bar_black_title_color));
                    applyTV.setTextColor(getResources().getColor(R.color.text_item_detail));
                }
            }
        });
    }

    /**
     * The cover-upload screen posts this after its submission succeeds, so this entry screen
     * leaves the back stack too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first dismisses a visible overlay and consumes the event. Only when the overlay
            // is already gone does back fall through to the default handling.
            if (tipsLayout.getVisibility() == View.VISIBLE) {
                hideTipsLayout();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_face_registration;
    }

    @Override
    public String getPageName() {
        return "主播认证";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
