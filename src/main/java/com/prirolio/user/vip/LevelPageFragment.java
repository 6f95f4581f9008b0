/*
 * Renders one VIP tier page and starts payment for that tier. newInstance packs the tier, monthly
 * price, the user's current vipLevel and profile fields into arguments, which init reads back and
 * setLayout uses to pick the tier's layout. initView wires a PayDialog and the views, and
 * initEvent fills them; comparing the tier with vipLevel decides whether the action button reads
 * as a renewal, is hidden, or sits beside a no-membership note. Paying posts a renew order when
 * the tiers match and an open order otherwise, then hands the returned order_id to the PayDialog.
 * The host activity must be a VipCenterActivity.
 */
package com.prirolio.user.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseV4Fragment;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.google.gson.JsonElement;
import com.prirolio.baseres.ui.PayDialog;
import com.prirolio.user.R;

public class LevelPageFragment extends BaseV4Fragment implements View.OnClickListener, PayDialog.OnPayClickListener {

    /**
     * The tier values rise with rank, so the numeric comparisons below treat a smaller value as a
     * lower tier.
     */
    public static final int SILVER_LEVEL = 1;
    public static final int GOLD_LEVEL = 2;
    public static final int DIAMOND_LEVEL = 3;
    private PayDialog payDialog;
    private int level;
    private String price, uid;
    private int vipLevel;

    private ImageView userIcon;
    private TextView userNick, timeTV, priceTV, openTV;
    private String avatar, nickName, time;

    public static LevelPageFragment newInstance(int level, String price, int vipLevel, String uid, String avatar,
                                                String nickName, String time) {
        // Arguments survive fragment recreation; each key here must match the key that init reads.
        Bundle args = new Bundle();
        args.putInt("level", level);
        args.putString("price", price);
        args.putInt("vipLevel", vipLevel);
        args.putString("uid", uid);
        args.putString("avatar", avatar);
        args.putString("nickName", nickName);
        args.putString("time", time);
        LevelPageFragment fragment = new LevelPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing level falls back to silver and a missing vipLevel to 0, so with no
            // membership every tier counts as higher.
            level = bundle.getInt("level", SILVER_LEVEL);
            price = bundle.getString("price");
            vipLevel = bundle.getInt("vipLevel", 0);
            uid = bundle.getString("uid");
            avatar = bundle.getString("avatar");
            nickName = bundle.getString("nickName");
            time = bundle.getString("time");
        }
    }

    @Override
    public void initView() {
        payDialog = new PayDialog(getContext());
        // The price is copied into the dialog once, here; later changes to the price field do not
        // reach it.
        payDialog.setPrice(price);
        payDialog.setOnPayClickListener(this);
        userIcon = (ImageView) obtainView(R.id.userIcon);
        userNick = (TextView) obtainView(R.id.userNick);
        timeTV = (TextView) obtainView(R.id.timeTV);
        priceTV = (TextView) obtainView(R.id.priceTV);
        openTV = obtainView(R.id.openTV);
        openTV.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        ImageLoaderManager.getInstance().displayImage(avatar, userIcon);
        userNick.setText(nickName);
        timeTV.setText(time);
        priceTV.setText("￥" + price + "/月");
        // Example with vipLevel 2: tier 2 shows the renewal label, tier 1 hides the button and
        // time, and tier 3 replaces the time with the no-membership text.
        if (level == vipLevel) {
            openTV.setText("续费");
        }
        if (level < vipLevel) {
            openTV.setVisibility(View.GONE);
            timeTV.setVisibility(View.GONE);
        }
        if(level  > vipLevel) {
            timeTV.setText("尚未开通会员");
        }
    }

    @Override
    public void onClick(View v) {
        payDialog.show();
    }

    @Override
    public int setLayout() {
        // Any value other than 3 or 2, including 0 before the arguments are read, selects the
        // silver layout.
        return level == DIAMOND_LEVEL ? R.layout.user_fragment_diamond_page :
                level == GOLD_LEVEL ? R.layout.user_fragment_gold_page :
                        R.layout.user_fragment_silver_page;
    }

    @Override
    public void onPay(final int payType) {
        ((VipCenterActivity) getActivity()).setPayLevel(level);
        if (level == vipLevel) {
            PayVipBean payVipBean = new PayVipBean();
            payVipBean.setUid(uid);
            ApiHelper.doPost("v1/vip/renew-order", ApiHelper.CreateBody(payVipBean),
                    new ApiProgressResultSubscriber(getContext()) {
                        @Override
                        public void onResponse(JsonElement json) {
                            // Expects the reply to be a JSON object with an "order_id" string,
                            // which the dialog then uses to start payment.
                            String orderId = json.getAsJsonObject().get("order_id").getAsString();
                            payDialog.payMethod(getActivity(),orderId);
                        }
                    });
        } else {
            PayVipBean payVipBean = new PayVipBean();
            payVipBean.setLevel(level);
            payVipBean.setUid(uid);
            ApiHelper.doPost("v1/vip/open-order", ApiHelper.CreateBody(payVipBean),
                    new ApiProgressResultSubscriber(getContext()) {
                        @Override
                        public void onResponse(JsonElement json) {
                            String orderId = json.getAsJsonObject().get("order_id").getAsString();
                            payDialog.payMethod(getActivity(),orderId);
                        }
                    });
        }

    }

    /**
     * Updates only openTV, leaving timeTV as initEvent set it, and needs initView to have run so
     * openTV exists.
     */
    public void setVipLevel(int level) {
        vipLevel = level;
        if (this.level == vipLevel) {
            openTV.setText("续费");
        }
        if (this.level < vipLevel) {
            openTV.setVisibility(View.GONE);
        }
    }
}
