/*
 * Shows the page for gifting a membership to one followed user and starts payment for it. setData
 * reads the chosen FollowBean from the host PresentedVipActivity and fills the header. It runs
 * from initView and again each time the fragment is shown. Tapping a tier stores its index in
 * selectIndex and shows its price from moneys. Pay opens the PayDialog built in initEvent, whose
 * onPay callback posts an order for the friend and passes the returned order id back to the
 * dialog. Cancel posts a TAB0 PresentedVipEvent.
 */
package com.prirolio.user.vip;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selvenor.base.BasicFragment;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.PayDialog;
import com.prirolio.baseres.ui.UserTag;
import com.prirolio.user.R;
import com.prirolio.user.event.PresentedVipEvent;
import com.prirolio.user.follow.list.FollowBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 赠送会员详情页
 */

public class PresentedVipDetailFragment extends BasicFragment implements View.OnClickListener,
        PayDialog.OnPayClickListener {

    private TextView mTVCancel;
    private View mDivider;
    private ImageView mIVUserIcon;
    private TextView mTVNick;
    private TextView mTVPresentedNick;
    private ImageView mIVSilver;
    private ImageView mIVGold;
    private ImageView mIVDiamond;
    private TextView mTVMoney;
    private TextView mTVOpen;
    private TextView mTVPay;

    private UserTag userTag;

    private PayDialog payDialog;

    /**
     * Index into moneys for the chosen tier: 0 silver, 1 gold, 2 diamond. onPay sends it plus one
     * as the order level.
     */
    private int selectIndex = 0;
    /**
     * The friend being gifted, reloaded from the activity by every setData call; onPay reads its
     * id.
     */
    private FollowBean bean;

    @Override
    public int setLayout() {
        return R.layout.user_fragment_pvip_details;
    }

    @Override
    public void initView() {
        mIVUserIcon = (ImageView) obtainView(R.id.userIcon);
        mTVNick = (TextView) obtainView(R.id.nickTV);
        userTag = (UserTag) obtainView(R.id.common_user_tag);
        mTVCancel = (TextView) obtainView(R.id.cancelTV);
        mDivider = obtainView(R.id.divider_line);
        mTVPresentedNick = (TextView) obtainView(R.id.tv_pvip_details_nick);
        mIVSilver = (ImageView) obtainView(R.id.iv_pvip_details_silver);
        mIVGold = (ImageView) obtainView(R.id.iv_pvip_details_gold);
        mIVDiamond = (ImageView) obtainView(R.id.iv_pvip_details_diamond);
        mTVMoney = (TextView) obtainView(R.id.tv_pvip_details_money);
        mTVOpen = (TextView) obtainView(R.id.tv_pvip_details_open);
        mTVPay = (TextView) obtainView(R.id.tv_pvip_details_pay);

        mTVCancel.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.GONE);
        // Diamond starts highlighted with its price. Concatenating the float gives "30.0元", not
        // "30元".
        mIVDiamond.setBackgroundResource(R.drawable.vip_diamond_select);
        mTVOpen.setText("钻石会员开通");
        mTVMoney.setText(moneys[2] + "元");
        setData();
    }

    //白银、黄金、钻石会员的价格
    private float[] moneys ={10,20,30};

    /**
     * The cast requires the host to be PresentedVipActivity. When the item is null, nothing is
     * changed and the views keep what they last showed.
     */
    private void setData(){
        bean = ((PresentedVipActivity) getActivity()).getItemData();
        if (bean != null) {
            ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), mIVUserIcon);
            mTVNick.setText(bean.getNickName());
            // Gender "male" maps to 0 and any other value maps to 1; the age is passed as text.
            userTag.setTagSexAge(0,
                    StringUtils.equals(bean.getGender(), "male") ? 0 : 1,
                    String.valueOf(bean.getAge()));
            // A bean with no vip sets the vip tag to level 0.
            if (bean.getVip() != null) {
                userTag.setTagVip(bean.getVip().getLevel());
            } else {
                userTag.setTagVip(0);
            }
            userTag.setTagMgr(bean.getIsLeasee() == 0 ? View.GONE : View.VISIBLE);
            userTag.setTagAnchor(bean.getIsCaller() == 0 ? View.GONE : View.VISIBLE);
            userTag.setTagCounselor(bean.getIsAviser() != 0 ? View.VISIBLE : View.GONE);

            // The span runs from the first space to the last one. For the nick "Ann" that is
            // indices 2 to 7 of "赠送 @Ann 会员", coloring " @Ann". A nick that contains spaces is
            // still colored whole, because lastIndexOf finds the space before 会员.
            String str = "赠送 @" + bean.getNickName() + " 会员"; //赠送 @昵称 会员
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE820F"))
                    , str.indexOf(" ")
                    , str.lastIndexOf(" ")
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTVPresentedNick.setText(spannableString);
        }

    }

    @Override
    public void initEvent() {
        // The dialog is created here, so initEvent must run before any pay tap or onPay callback
        // uses payDialog.
        payDialog = new PayDialog(getActivity());
        payDialog.setOnPayClickListener(this);
        payDialog.setTitle(getString(R.string.user_pay_recharge));
        mTVCancel.setOnClickListener(this);
        mIVSilver.setOnClickListener(this);
        mIVGold.setOnClickListener(this);
        mIVDiamond.setOnClickListener(this);
        mTVPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTVCancel) {   //取消按钮
            EventBus.getDefault().post(new PresentedVipEvent(PresentedVipEvent.TAB0, null));
        } else if(v == mIVSilver){  //白银会员
            // All three backgrounds are reset first so that only the tapped tier stays
            // highlighted.
            setDefaultStyle();
            mIVSilver.setBackgroundResource(R.drawable.vip_silver_select);
            selectIndex = 0;
            mTVOpen.setText("白银会员开通");
            mTVMoney.setText(moneys[0] + "元");
        } else if(v == mIVGold){    //黄金会员
            setDefaultStyle();
            mIVGold.setBackgroundResource(R.drawable.vip_gold_select);
            selectIndex = 1;
            mTVOpen.setText("黄金会员开通");
            mTVMoney.setText(moneys[1] + "元");
        } else if(v == mIVDiamond){ //钻石会员
            setDefaultStyle();
            mIVDiamond.setBackgroundResource(R.drawable.vip_diamond_select);
            selectIndex = 2;
            mTVOpen.setText("钻石会员开通");
            mTVMoney.setText(moneys[2] + "元");
        } else if(v == mTVPay){ //支付
            // The price comes from the current selection; for example, selectIndex 1 gives "20.0".
            payDialog.setPrice(String.valueOf(moneys[selectIndex]));
            payDialog.show();
        }
    }

    private void setDefaultStyle(){
        mIVSilver.setBackgroundResource(R.drawable.vip_silver);
        mIVGold.setBackgroundResource(R.drawable.vip_gold);
        mIVDiamond.setBackgroundResource(R.drawable.vip_diamond);
    }

    @Override
    public void onPay(int payType) {
        // Opens the chosen tier for the friend, as LevelPageFragment does for the user.
        PayVipBean payVipBean = new PayVipBean();
        // Maps the index to level 1 to 3.
        payVipBean.setLevel(selectIndex + 1);
        payVipBean.setUid(bean.getId());
        ApiHelper.doPost("v1/vip/open-order", ApiHelper.CreateBody(payVipBean),
                new ApiProgressResultSubscriber(getContext()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Expects a JSON object with an order_id field. If the field is missing,
                        // get returns null and this line throws.
                        String orderId = json.getAsJsonObject().get("order_id").getAsString();
                        payDialog.payMethod(getActivity(), orderId);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the header when the page is shown again. selectIndex and the displayed price
        // are kept.
        if (!hidden) {
            setData();
        }
    }
}
