/*
 * Screen that shows the current user's invite totals, a paged list of invited users and a bottom
 * share panel for sending an invite link. initView looks up the views, decides whether the
 * one-time reward overlay shows and adds a rules menu item. initEvent then attaches the listeners
 * and starts the first load. onRefresh fetches the first page, replaces the list adapter and fills
 * the counters, while onLoadMore appends later pages as extra adapters. The isShareLayoutShow flag
 * tracks the share panel, and both onClick and onKeyDown toggle it through showShareLayout so the
 * flag and the screen stay in step.
 */
package com.prirolio.user.reward;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/InviteReward")
public class InviteRewardActivity extends BaseActivity implements View.OnClickListener, RecyclerViewHelper.OnLoadMoreListener, RecyclerViewHelper.OnRefreshListener, TopBar.OnMenuClickListener {

    private ImageView userIconIV;
    private TextView yeMoneyTV;
    private TextView inviteNumberTV;
    private TextView inviteAnchorNumTV;
    private TextView inviteLeaseeNumTV;
    private TextView invitePartnerNumTV;

    /**
     * Reward overlay. It is visible only on the first visit and hides when tapped.
     */
    private RelativeLayout mRLayoutReward;
    private TextView inviteUserTV;
    private RecyclerView inviteMemberRV;
    private RecyclerViewHelper helper;
    private LinearLayout shareLayout;
    private View blackBgIV;
    private TextView mTvCancelShare;
    private LinearLayout wechatShare, qqShare, weiboShare, pyqShare;
    /**
     * Mirrors whether shareLayout is on screen. It changes only right before showShareLayout is
     * called with the new value.
     */
    private boolean isShareLayoutShow = false;

    @Override
    public int setLayout() {
        return R.layout.user_activity_invite_reward;
    }

    @Override
    public void initView() {
        super.initView();
        userIconIV = (ImageView) obtainView(R.id.userIconIV);
        yeMoneyTV = (TextView) obtainView(R.id.yeMoneyTV);
        inviteNumberTV = (TextView) obtainView(R.id.inviteNumberTV);
        inviteAnchorNumTV = (TextView) obtainView(R.id.inviteAnchorNumTV);
        inviteLeaseeNumTV = (TextView) obtainView(R.id.inviteLeaseeNumTV);
        invitePartnerNumTV = (TextView) obtainView(R.id.invitePartnerNumTV);

        inviteUserTV = (TextView) obtainView(R.id.inviteUserTV);
        inviteMemberRV = (RecyclerView) obtainView(R.id.inviteMemberRV);
        shareLayout = (LinearLayout) obtainView(R.id.shareLayout);
        blackBgIV = obtainView(R.id.blackBgIV);
        mTvCancelShare = (TextView) obtainView(R.id.tv_invite_cancelshare);
        wechatShare = (LinearLayout) obtainView(R.id.wechatShare);
        qqShare = (LinearLayout) obtainView(R.id.qqShare);
        weiboShare = (LinearLayout) obtainView(R.id.weiboShare);
        pyqShare = (LinearLayout) obtainView(R.id.pyqShare);
        mRLayoutReward = (RelativeLayout) obtainView(R.id.rlayout_invite_rewards);
        // This must come after mRLayoutReward is looked up above, because it sets that view's
        // visibility.
        checkDialogReward();

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        // The helper manages the list and its refresh gesture. It is created here so that
        // initEvent can register the refresh and load-more listeners on it.
        helper = new RecyclerViewHelper(this, inviteMemberRV, refreshLayout);
        // Placeholder text shown when the list has no data.
        helper.setNullDataStr("邀请好友得丰富奖励～");

        TopBar topBar = (TopBar) obtainView(R.id.topBar);
        TopBar.Menu menu = topBar.getMenu();
        // Adds a text item at the end of the top bar. Its clicks reach onMenuClick through the
        // listener registered below.
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_more)
                .gravity(Gravity.END)
                .title("活动规则")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
    }

    /**
     * Shows the overlay only while the stored "SP_KEY_REWARD" flag reads false, and then saves
     * true. On the next visit the flag reads true and the overlay stays gone.
     */
    private void checkDialogReward() {
        SPUtils sp = new SPUtils();
        boolean isGone = sp.getBoolean("SP_KEY_REWARD");
        if (!isGone) {
            mRLayoutReward.setVisibility(View.VISIBLE);
            // 只显示一次，记录已显示到SharedPreferences中
            sp.put("SP_KEY_REWARD", true);
        } else {
            mRLayoutReward.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // The invite button, the dimmed background and the cancel text all toggle the share panel.
        // The four share buttons and the overlay go to the share branch of onClick.
        inviteUserTV.setOnClickListener(this);
        blackBgIV.setOnClickListener(this);
        mTvCancelShare.setOnClickListener(this);

        wechatShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        pyqShare.setOnClickListener(this);

        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        mRLayoutReward.setOnClickListener(this);

        // getUser() is dereferenced directly, so a user must already be set in UserManager before
        // this screen opens.
        ImageLoaderManager.getInstance().displayImage(UserManager.getInstance().getUser().getAvatar(), userIconIV);
        // Runs last, after the helper and listeners are set up, so the first page loads without a
        // pull gesture.
        onRefresh();
    }

    /**
     * Requests the list with no page parameter and replaces the whole list with a new adapter. It
     * then copies the five counters into the header. If "invite_user_data" is missing, the header
     * keeps its previous text.
     */
    @Override
    public void onRefresh() {
        ApiHelper.doGet("/v1/users/invite-user-list", new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                InviteBean inviteBean = new Gson().fromJson(json, new TypeToken<InviteBean>() {
                }.getType());
                helper.setAdapter(new InviteListAdapter(inviteBean.getInvitedUser()));
                InviteBean.UserDataBean userDataBean = inviteBean.getUserData();
                if (userDataBean != null) {
                    yeMoneyTV.setText(String.valueOf(userDataBean.getCoinCount()));
                    inviteNumberTV.setText(String.valueOf(userDataBean.getUserCount()));

                    inviteAnchorNumTV.setText(String.valueOf(userDataBean.getCallerCount()));
                    inviteLeaseeNumTV.setText(String.valueOf(userDataBean.getLeaseeCount()));
                    invitePartnerNumTV.setText(String.valueOf(userDataBean.getAdviserCount()));
                }
            }
        });
    }

    /**
     * Sends the page number as a string query parameter, so page 2 becomes "page"="2". The parsed
     * rows are appended as another adapter rather than merged into an existing one, and the
     * counters are not touched.
     */
    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("/v1/users/invite-user-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {

                InviteBean inviteBean = new Gson().fromJson(json, new TypeToken<InviteBean>() {
                }.getType());
                helper.addAdapter(new InviteListAdapter(inviteBean.getInvitedUser()));

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The invite button and the background or cancel taps all call the same toggle. Tapping
        // the background while the panel shows therefore closes it.
        if (v == inviteUserTV) {
            switchShareLayoutState();
        } else if (v == blackBgIV || v == mTvCancelShare) {
            switchShareLayoutState();
        } else {
            // A tap on the overlay hides it and then matches none of the share checks below, so it
            // only dismisses.
            if (v == mRLayoutReward) {
                mRLayoutReward.setVisibility(View.GONE);
            }

            // The invite link carries the current user's invite code as a query parameter. The
            // link and the content text are built for every click that reaches this branch.
            String url = "http://www.invite.example/pages/appdownload?station_invite_code=" + UserManager.getInstance().getUser().getInviteCode();
            String content = getString(R.string.user_invite_share_content);
            // Each share target gets a title made of the user's nickname plus a fixed suffix
            // resource, the shared content text and the invite link. The first two targets also
            // receive a logo image address.
            if (v == wechatShare) {
                ShareManager.getInstance(this).share2Wechat(
                        UserManager.getInstance().getUser().getNickName() + getResources().getString(R.string.share_title_fix),
                        content,
                        url, "http://avatar.invite.example/app_logo.png");

            } else if (v == qqShare) {
                ShareManager.getInstance(this).share2QQ(
                        UserManager.getInstance().getUser().getNickName() + getResources().getString(R.string.share_title_fix),
                        content,
                        url, "http://avatar.invite.example/app_logo.png");

            } else if (v == weiboShare) {
                ShareManager.getInstance(this).share2WeiBo(
                        UserManager.getInstance().getUser().getNickName() + getResources().getString(R.string.share_title_fix),
                        content,
                        url);

            } else if (v == pyqShare) {
                // This target receives the base download page address and the full invite link as
                // separate arguments.
                ShareManager.getInstance(this).share2Moments(
                        UserManager.getInstance().getUser().getNickName() + getResources().getString(R.string.share_title_fix),
                        content,
                        "http://www.invite.example/pages/appdownload",
                        url);
            }
        }

    }

    /**
     * While the share panel is shown, a back key-down closes it and is consumed. Otherwise the key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (isShareLayoutShow &&
                keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            isShareLayoutShow = !isShareLayoutShow;
            showShareLayout(isShareLayoutShow);
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    /**
     * Flips the flag first, so showShareLayout receives the new state.
     */
    private void switchShareLayoutState() {
        isShareLayoutShow = !isShareLayoutShow;
        showShareLayout(isShareLayoutShow);
    }

    /**
     * Over 300 ms, fades the dimmed background between alpha 0 and 0.9 and slides the panel by its
     * own height. The panel comes in from below when shown and moves downward when hidden.
     */
    private void showShareLayout(boolean bShow) {
        if (bShow) {
            AlphaAnimation alphaAnimationIn = new AlphaAnimation(0f, 0.9f);
            alphaAnimationIn.setDuration(300);
            // The Y offset moves from 1, one panel height below, to 0, the laid-out position.
            TranslateAnimation transAnimationIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            transAnimationIn.setDuration(300);

            blackBgIV.setAnimation(alphaAnimationIn);
            shareLayout.setAnimation(transAnimationIn);

            shareLayout.setVisibility(View.VISIBLE);
            blackBgIV.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation alphaAnimationOut = new AlphaAnimation(0.9f, 0f);
            alphaAnimationOut.setDuration(300);
            // Reverse of the show slide: the Y offset goes from 0 to one panel height below.
            TranslateAnimation transAnimationOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            transAnimationOut.setDuration(300);

            blackBgIV.setAnimation(alphaAnimationOut);
            shareLayout.setAnimation(transAnimationOut);

            shareLayout.setVisibility(View.GONE);
            blackBgIV.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        return "我的邀请";

    }

    /**
     * Opens the rules screen for the added menu item. It returns true only for that id and leaves
     * other menu ids unhandled.
     */
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean handle = false;
        if (menu.id == R.id.menu_more) {
            ARouter.getInstance().build("/user/RewardRule").navigation();
            handle = true;
        }
        return handle;
    }
}
