/*
 * Builds the "my" tab: a header with avatar and counts, a status card, a row of visitor avatars
 * and entry rows that each open another route. Whenever the fragment resumes or is shown again,
 * updateData fetches the current user from v1/users/me if logged in and stores it through
 * UserManager. setUserBaseInfo then redraws everything from the stored user, handing the card to
 * setCardLayout and the operation row to setUserIdentityState. The card drawn last is recorded in
 * cardViewMode, and onClick reads that mode to decide where the card's button leads.
 */
package com.prirolio.user.center;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.base.BasicFragment;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.prirolio.baseres.util.BlurUtils;
import com.prirolio.user.R;
import com.prirolio.user.information.adapter.AvatarListAdapter;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@Route(path = "/user/UserCenter")
public class UserCenterFragment extends BasicFragment implements View.OnClickListener {

    private View userLayout, userContactLayout, settingLayout;
    private CircleImageView userIcon;
    private ImageView userIconBg;
    private TextView userNick, userEdit, dynamicNum, followNum, fansNum, groupNum;
    private RecyclerView visitorList;
    private LinearLayout followLayout, fansLayout, dynamicLayout, taskCenterLayout,
            visitorLayout, identificationLayout, pictureLayout, videoLayout, groupLayout, inviteRewardLayout,
            joinLayout, operationLayout, mallLayout;
    private TextView cardTitleTV, cardTitle2TV, cardOperationTV, cardDescTV;
    private View cardLayout, cardDescLine, vipLayout, orderLayout, walletLayout;
    private ImageView cardTitleIV;

    /**
     * Card modes: each redraw picks one, and a tap on cardOperationTV routes by it.
     */
    private static final int MODE_CARD_VIEW_LOGIN = 0;//登录入口
    private static final int MODE_CARD_VIEW_BIND_WECHAT = 1;//绑定微信
    private static final int MODE_CARD_VIEW_BIND_PHONE = 2;//绑定手机号
    private static final int MODE_CARD_VIEW_VIP = 3;//vip入口

    /**
     * Starts as the login card, so a tap before the first redraw opens phone login.
     */
    private int cardViewMode = MODE_CARD_VIEW_LOGIN;

    @Override
    public int setLayout() {
        return R.layout.user_fragment_user_center;
    }

    @Override
    public void initView() {
        userLayout = obtainView(R.id.userLayout);
        userIcon = (CircleImageView) obtainView(R.id.userIcon);
        userIconBg = (ImageView) obtainView(R.id.userIconBgIV);
        userNick = (TextView) obtainView(R.id.userNick);
        userEdit = (TextView) obtainView(R.id.userEdit);
        userContactLayout = obtainView(R.id.userContactLayout);
        dynamicNum = (TextView) obtainView(R.id.dynamicNum);
        followLayout = (LinearLayout) obtainView(R.id.followLayout);
        followNum = (TextView) obtainView(R.id.followNum);
        fansLayout = (LinearLayout) obtainView(R.id.fansLayout);
        fansNum = (TextView) obtainView(R.id.fansNum);
        groupLayout = (LinearLayout) obtainView(R.id.groupLayout);
        groupNum = (TextView) obtainView(R.id.groupNum);
        taskCenterLayout = (LinearLayout) obtainView(R.id.taskCenterLayout);
        vipLayout = obtainView(R.id.vipLayout);
        operationLayout = (LinearLayout) obtainView(R.id.operationLayout);
        mallLayout = (LinearLayout) obtainView(R.id.mallLayout);
        walletLayout = obtainView(R.id.walletLayout);
        orderLayout = obtainView(R.id.orderLayout);
        inviteRewardLayout = (LinearLayout) obtainView(R.id.inviteRewardLayout);
        visitorLayout = (LinearLayout) obtainView(R.id.visitorLayout);
        visitorList = (RecyclerView) obtainView(R.id.visitorList);
        pictureLayout = (LinearLayout) obtainView(R.id.pictureLayout);
        videoLayout = (LinearLayout) obtainView(R.id.videoLayout);
        identificationLayout = (LinearLayout) obtainView(R.id.identificationLayout);
        joinLayout = (LinearLayout) obtainView(R.id.joinLayout);
        dynamicLayout = (LinearLayout) obtainView(R.id.dynamicLayout);
        settingLayout = obtainView(R.id.settingLayout);
        cardLayout = obtainView(R.id.cardLayout);
        cardTitleIV = (ImageView) obtainView(R.id.cardTitleIV);
        cardTitleTV = (TextView) obtainView(R.id.cardTitleTV);
        cardTitle2TV = (TextView) obtainView(R.id.cardTitle2TV);
        cardOperationTV = (TextView) obtainView(R.id.cardOperationTV);
        cardDescTV = (TextView) obtainView(R.id.cardDescTV);
        cardDescLine = obtainView(R.id.cardDescLine);
    }

    @Override
    public void initEvent() {
        userLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        taskCenterLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        inviteRewardLayout.setOnClickListener(this);
        visitorLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);
        joinLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        cardOperationTV.setOnClickListener(this);
        // Visitor avatars scroll horizontally in a single row.
        visitorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Showing a fragment through a hide/show transaction does not call onResume, so the refresh is
     * repeated here when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one in onPause so the analytics library pairs the start
        // and end of this page.
        MobclickAgent.onPageStart("我的");
        updateData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onClick(View v) {
        if (v == userLayout) {
            // Callers and managers edit their profile on SpecialEdit; everyone else, including
            // logged-out users, goes to EditMessage.
            if (UserManager.getInstance().isCaller() || UserManager.getInstance().isManager()) {
                ARouter.getInstance().build("/user/SpecialEdit").navigation();
            } else {
                ARouter.getInstance().build("/user/EditMessage").navigation();
            }
        } else if (v == followLayout) {
            // The follow list and the fans list share one route, and only the type extra differs.
            ARouter.getInstance().build("/user/MyFriend").withString("type", "FOLLOW_TYPE").navigation();
        } else if (v == fansLayout) {
            ARouter.getInstance().build("/user/MyFriend").withString("type", "FANS_TYPE").navigation();
        } else if (v == groupLayout) {
            ARouter.getInstance().build("/social/MyGroupList").navigation();
        } else if (v == taskCenterLayout) {
            ToastUtil.showShortToast("即将开放，敬请期待！");
        } else if (v == vipLayout) {
            ARouter.getInstance().build("/user/VipCenter").navigation();
        } else if (v == operationLayout) {
            // Uses the same three-role test as setUserIdentityState, which also decides whether
            // this row is visible at all.
            if (UserManager.getInstance().isManager() || UserManager.getInstance().isRole() || UserManager.getInstance().isCaller()) {
                ARouter.getInstance().build("/user/RoleSelect").navigation();
            } else {
                ARouter.getInstance().build("/user/Registration").navigation();
            }
        } else if (v == mallLayout) {
            ARouter.getInstance().build("/common/MallWeb").navigation();
        } else if (v == walletLayout) {
            ARouter.getInstance().build("/user/MyWallet").navigation();
        } else if (v == orderLayout) {
            ARouter.getInstance().build("/user/OrderCenter").navigation();
        } else if (v == inviteRewardLayout) {
            ARouter.getInstance().build("/user/InviteReward").navigation();
        } else if (v == visitorLayout) {
            // The visitor, picture and video pages each receive the current user's uid as an
            // extra.
            ARouter.getInstance().build("/user/VisitorList").withString("uid", UserManager.getInstance().getUid()).navigation();
        } else if (v == pictureLayout) {
            ARouter.getInstance().build("/user/ImageStore").withString("uid", UserManager.getInstance().getUid()).navigation();
        } else if (v == videoLayout) {
            ARouter.getInstance().build("/user/VideoStore").withString("uid", UserManager.getInstance().getUid()).navigation();
        } else if (v == identificationLayout) {
            ARouter.getInstance().build("/user/Registration").navigation();
        } else if (v == joinLayout) {
            ARouter.getInstance().build("/user/BarRegistration").navigation();
        } else if (v == dynamicLayout) {
            ARouter.getInstance().build("/social/MomentList").withInt("type", 1).navigation();
        } else if (v == settingLayout) {
            // greenChannel makes this navigation skip the router's interceptors, as the phone
            // login navigation below also does.
            ARouter.getInstance().build("/user/MySetting").greenChannel().navigation();
        } else if (v == cardOperationTV) {
            // The button's target follows the card drawn last: the login card opens phone login,
            // either binding card opens account settings, and both VIP cards (member or promotion)
            // open the VIP center.
            switch (cardViewMode) {
                case MODE_CARD_VIEW_LOGIN:
                    ARouter.getInstance().build("/login/PhoneLogin").greenChannel().navigation();
                    break;
                case MODE_CARD_VIEW_BIND_WECHAT:
                case MODE_CARD_VIEW_BIND_PHONE:
                    ARouter.getInstance().build("/user/AccountSetting").navigation();
                    break;
                case MODE_CARD_VIEW_VIP:
                    ARouter.getInstance().build("/user/VipCenter").navigation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新个人信息
     */
    public void updateData() {
        // When logged in, the redraw waits for the server response; when logged out, it redraws at
        // once with the login card.
        if (UserManager.getInstance().isLogin()) {
            ApiHelper.doGet("v1/users/me", new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    // Stores the raw response object first, because setUserBaseInfo reads the user
                    // back through getUser.
                    UserManager.getInstance().saveUser(json.getAsJsonObject().toString());
                    setUserBaseInfo();
                }

                @Override
                public void onError(Throwable e) {
                    // Only the base error handling runs, so the views keep what the previous
                    // redraw showed.
                    super.onError(e);
                }
            });
        } else {
            setUserBaseInfo();
        }
    }

    /**
     * Redraws purely from UserManager state, which lets it run both after a fetch and without one.
     */
    private void setUserBaseInfo() {
        // When logged out, hides the avatar and counts, shows the login card, clears the visitor
        // list and the operation row, then returns before any user bean is read.
        if (!UserManager.getInstance().isLogin()) {
            userIcon.setVisibility(View.GONE);
            userIconBg.setVisibility(View.GONE);
            userNick.setText(getResources().getString(R.string.user_login));
            userEdit.setText(getResources().getString(R.string.user_login_tips));
            userContactLayout.setVisibility(View.GONE);

            cardLayout.setBackgroundResource(R.drawable.personal_bg_wechat);
            cardTitleIV.setVisibility(View.VISIBLE);
            cardTitleIV.setBackgroundResource(R.drawable.user_center_bind_phone);
            cardTitleTV.setText(R.string.user_login_or_register);
            cardTitle2TV.setText("");
            cardOperationTV.setText(R.string.user_taste_now);
            cardDescTV.setText("登录夜站\n开启你的夜店之路");
            cardDescLine.setVisibility(View.VISIBLE);
            cardViewMode = MODE_CARD_VIEW_LOGIN;

            visitorLayout.setVisibility(View.GONE);
            // Removing the adapter clears avatars left over from a user who was logged in earlier.
            visitorList.setAdapter(null);

            operationLayout.setVisibility(View.GONE);
            return;
        }
        UserBean bean = UserManager.getInstance().getUser();
        // The avatar is loaded as a bitmap so that one decoded image can fill both the round icon
        // and the blurred background.
        Glide.with(this)
                .load(bean.getAvatar())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.avchat_call_bg)
                .error(R.drawable.avchat_call_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The icon and background that the logged-out branch hid become visible
                        // again only once a bitmap arrives.
                        if (resource != null) {
                            userIconBg.setVisibility(View.VISIBLE);
                            userIconBg.setImageBitmap(BlurUtils.blurBitmap(resource));
                            userIcon.setVisibility(View.VISIBLE);
                            userIcon.setImageBitmap(resource);
                        }
                    }
                });
        userNick.setText(bean.getNickName());
        userEdit.setText(getResources().getString(R.string.user_edit_tips));
        userContactLayout.setVisibility(View.VISIBLE);
        dynamicNum.setText(String.valueOf(bean.getCircleCount()));
        followNum.setText(String.valueOf(bean.getFollowCount()));
        fansNum.setText(String.valueOf(bean.getFansCount()));
        // The group count adds owned and joined groups; for example, 2 owned plus 3 joined shows
        // 5.
        groupNum.setText(String.valueOf(bean.getGroup().getMineCount() + bean.getGroup().getJoinCount()));
        //设置card
        setCardLayout(bean);
        //游客列表
        visitorLayout.setVisibility(View.VISIBLE);
        // The visit list is serialized to JSON, saved, and read back as strings for the adapter,
        // so the row shows what UserManager holds.
        UserManager.getInstance().saveVisitors(new Gson().toJson(bean.getVisitList()));
        List<String> visitors = UserManager.getInstance().getVisitors();
        visitorList.setAdapter(new AvatarListAdapter(visitors));
        //按钮状态
        setUserIdentityState();
    }

    /**
     * Picks the first card that applies, in this order: bind phone if there is no mobile, bind
     * WeChat if the binding or WeChat name is missing, the member card if vip exists, and
     * otherwise VIP promotion. For example, a user with both mobile and WeChat bound but no vip
     * gets the promotion card.
     */
    private void setCardLayout(UserBean bean) {
        // Reset on every call because the member branch dims the button to half alpha; without it,
        // a later card would stay dimmed.
        cardOperationTV.setAlpha(1.0f);
        if (TextUtils.isEmpty(bean.getMobile())) {
            cardLayout.setBackgroundResource(R.drawable.personal_bg_phone);
            cardTitleIV.setVisibility(View.VISIBLE);
            cardTitleIV.setBackgroundResource(R.drawable.user_center_bind_phone);
            cardTitleTV.setText(R.string.user_person_phone_bind);
            cardTitle2TV.setText("");
            cardOperationTV.setText(R.string.user_bind_right_now);
            cardDescTV.setText(R.string.user_person_phone_bind_tip);
            cardDescLine.setVisibility(View.VISIBLE);
            cardViewMode = MODE_CARD_VIEW_BIND_PHONE;
        } else if (bean.getSocialBinding() == null || StringUtils.isSpace(bean.getSocialBinding().getWechatName())) {
            cardLayout.setBackgroundResource(R.drawable.personal_bg_wechat);
            cardTitleIV.setVisibility(View.VISIBLE);
            cardTitleIV.setBackgroundResource(R.drawable.login_icon_wx);
            cardTitleTV.setText(R.string.user_person_wechat_bind);
            cardTitle2TV.setText("");
            cardOperationTV.setText(R.string.user_bind_right_now);
            cardDescTV.setText(R.string.user_person_wechat_bind_tip);
            cardDescLine.setVisibility(View.VISIBLE);
            cardViewMode = MODE_CARD_VIEW_BIND_WECHAT;
        } else if (bean.getVip() != null) {
            cardTitleIV.setVisibility(View.GONE);
            cardViewMode = MODE_CARD_VIEW_VIP;
            // The button shows the expiry date as yyyy.MM.dd and is dimmed, but because the mode
            // is VIP, a tap still opens the VIP center.
            cardOperationTV.setText("到期 " + TimeUtils.UTC2String(bean.getVip().getExpireTime(), "yyyy.MM.dd"));
            cardOperationTV.setAlpha(0.5f);
            cardTitleTV.setText("尊贵的");
            cardDescTV.setText("");
            cardDescLine.setVisibility(View.GONE);
            // Levels 1, 2 and 3 choose the silver, gold and diamond backgrounds and titles;
            // diamond uses a fixed hex text color instead of white.
            switch (bean.getVip().getLevel()) {
                case 1:
                    cardLayout.setBackgroundResource(R.drawable.personal_bg_vip_silver);
                    cardTitle2TV.setText("白银会员");
                    cardTitle2TV.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    cardLayout.setBackgroundResource(R.drawable.personal_bg_vip_gold);
                    cardTitle2TV.setText("黄金会员");
                    cardTitle2TV.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    cardLayout.setBackgroundResource(R.drawable.personal_bg_vip_diamond);
                    cardTitle2TV.setText("钻石会员");
                    cardTitle2TV.setTextColor(Color.parseColor("#C19F6B"));
                    break;
                default:
                    break;
            }
        } else {
            // With no vip, shows the promotion card on the gold background, and its button leads
            // to the VIP center.
            cardLayout.setBackgroundResource(R.drawable.personal_bg_vip_gold);
            cardTitleIV.setVisibility(View.GONE);
            cardTitleTV.setText(R.string.user_person_vip_privilege);
            cardTitle2TV.setText("");
            cardOperationTV.setText(R.string.user_person_open_now);
            cardDescTV.setText(R.string.user_person_vip_privilege_tip);
            cardDescLine.setVisibility(View.VISIBLE);
            cardViewMode = MODE_CARD_VIEW_VIP;
        }
    }

    /**
     * The operation row appears only for managers, role holders and callers; the logged-out branch
     * hides it separately.
     */
    private void setUserIdentityState() {
        if (UserManager.getInstance().isManager() || UserManager.getInstance().isRole() || UserManager.getInstance().isCaller()) {
            operationLayout.setVisibility(View.VISIBLE);
        } else {
            operationLayout.setVisibility(View.GONE);
        }
    }

}
