/*
 * Shows a finished call's summary screen. launch packs the peer account, call id, time text, coin
 * amount and two role flags into Intent extras, and initView reads them back under the same keys
 * to fill the avatar, nickname, time and payment rows. When isCaller is 1, the rating bar is shown
 * and wired to onRatingChanged, which updates the shared ratingTV label as the stars change.
 * Confirm posts the rating only for callers, then closes the screen in every case.
 */
package com.prirolio.baseres.im.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.google.gson.JsonElement;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.prirolio.baseres.R;
import com.prirolio.baseres.base.BaseActivity;

public class CallDetailActivity extends BaseActivity implements SimpleRatingBar.OnRatingBarChangeListener {

    /**
     * The extra keys here must match the getters in initView exactly; isCaller is an int flag, not
     * a boolean, and only the value 1 enables rating.
     */
    public static void launch(Context context, String account, String callID, String time,
                              int coin, int isCaller, boolean isIncoming) {
        Intent intent = new Intent();
        intent.setClass(context, CallDetailActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("callID", callID);
        intent.putExtra("time", time);
        intent.putExtra("coin", coin);
        intent.putExtra("isCaller", isCaller);
        intent.putExtra("isIncoming", isIncoming);
        context.startActivity(intent);
    }

    /**
     * This is a field rather than a local because onRatingChanged rewrites its label after
     * initView has returned.
     */
    private TextView ratingTV;

    @Override
    public void initView() {
        super.initView();
        // Each extra is read with the getter that matches the type launch stored; a missing int
        // extra reads as 0, which hides the payment rows and disables rating.
        final String account = getIntent().getExtras().getString("account");
        final String callID = getIntent().getExtras().getString("callID");
        String time = getIntent().getExtras().getString("time");
        final int coin = getIntent().getExtras().getInt("coin");
        final int isCaller = getIntent().getExtras().getInt("isCaller");
        final boolean isIncoming = getIntent().getExtras().getBoolean("isIncoming");

        ImageView userIcon = obtainView(R.id.userIcon);
        TextView userNick = obtainView(R.id.userNick);
        TextView timeTV = obtainView(R.id.timeTV);
        LinearLayout payLayout = obtainView(R.id.payLayout);
        TextView payMsgTV = obtainView(R.id.payMsgTV);
        TextView payTV = obtainView(R.id.payTV);
        TextView tipTV = obtainView(R.id.tipTV);
        TextView confirmTV = obtainView(R.id.confirmTV);
        View ratingBarLine = obtainView(R.id.ratingBarLine);
        final SimpleRatingBar ratingBar = obtainView(R.id.ratingBar);
        ratingTV = obtainView(R.id.ratingTV);

        // The provider may have no profile for this account; avatar and nickname then stay at
        // their layout defaults.
        UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (null != userInfo) {
            ImageLoaderManager.getInstance().displayImage(userInfo.getAvatar(), userIcon);
            userNick.setText(userInfo.getName());
        }

        timeTV.setText(time);
        // A zero or negative coin hides the payment row and the tip; payTV is still filled below
        // but is not visible.
        if (coin <= 0) {
            payLayout.setVisibility(View.GONE);
            tipTV.setVisibility(View.GONE);
        }
        // Incoming calls get the income label and all others the spending label; the amount shown
        // is the same coin value either way.
        if (isIncoming) {
            payMsgTV.setText("聊天收入");
        } else {
            payMsgTV.setText("聊天消耗");
        }
        payTV.setText(coin + "夜币");
        if (isCaller == 1) {
            ratingBarLine.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingTV.setVisibility(View.VISIBLE);

            ratingBar.setOnRatingBarChangeListener(this);
            ratingTV.setText("非常满意");
        }

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the caller submits a rating for the call
                if(isCaller == 1) {
                    // The float rating is truncated to an int for the score, so a 4.5-star bar
                    // submits 4.
                    ApiHelper.doPost("v1/call/comment",
                            ApiHelper.CreateBody(new PostCallerEvaluate(callID, (int) ratingBar.getRating())),
                            new ApiProgressResultSubscriber(CallDetailActivity.this) {
                                @Override
                                public void onResponse(JsonElement gsonElement) {

                                }
                            });
                }
                // This runs right after the request is dispatched, without waiting for onResponse,
                // and also for non-callers, who send nothing.
                CallDetailActivity.this.finish();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_call_detail;
    }

    @Override
    public String getPageName() {
        return "通话详情";
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // A rating of zero is not allowed; reset to the minimum
        if(rating == 0.0f) {
            simpleRatingBar.setRating(1.0f);
        }else{
            // Casting truncates, so 3.5 selects the case 3 label; values outside 1 to 5 leave the
            // label unchanged.
            switch ((int)rating) {
                case 1:
                    ratingTV.setText("非常不满意");
                    break;
                case 2:
                    ratingTV.setText("不满意");
                    break;
                case 3:
                    ratingTV.setText("一般");
                    break;
                case 4:
                    ratingTV.setText("比较满意");
                    break;
                case 5:
                    ratingTV.setText("非常满意");
                    break;
            }
        }
    }
}
