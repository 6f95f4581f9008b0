/*
 * Shows the cached user's wallet balances and sends each tappable row to another page. initView
 * binds three balance text views and the tappable rows. initEvent then fills the balances from
 * UserManager's cached user and registers this activity as the click listener for every row.
 * onResume repeats the fill, so a balance saved elsewhere appears on return. The single onClick
 * compares the clicked view by identity and builds an ARouter route. initEvent depends on initView
 * having run first, because it dereferences every view field that initView assigns.
 */
package com.prirolio.user.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.util.SpliceUtils;
import com.prirolio.user.R;

/**
 * Registered with ARouter under this path, so other pages open the wallet through the router
 * rather than by class.
 */
@Route(path = "/user/MyWallet")
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private TextView coinTV;
    private TextView helpTV;
    private TextView pointTV;
    private LinearLayout walletDetailLayout;
    private LinearLayout bankListLayout;
    private LinearLayout pointShopLayout;
    private LinearLayout mLLayoutMember;
    private RelativeLayout mRLayoutMemberOpen;
    private LinearLayout mLLayoutRecharge; //充值
    private LinearLayout mLLayoutWithdraw; //提现

    private LinearLayout mRLayoutMyGift;
    private TextView mTvCoinNum;

    @Override
    public void initView() {
        super.initView();
        coinTV = (TextView) obtainView(R.id.coinTV);
        mTvCoinNum = (TextView) obtainView(R.id.tv_coin_num);
        helpTV = (TextView) obtainView(R.id.helpTV);
        pointTV = (TextView) obtainView(R.id.pointTV);
        walletDetailLayout = (LinearLayout) obtainView(R.id.walletDetailLayout);
        bankListLayout = (LinearLayout) obtainView(R.id.bankListLayout);
        pointShopLayout = (LinearLayout) obtainView(R.id.pointShopLayout);
        mRLayoutMyGift = (LinearLayout) obtainView(R.id.llayout_mygift);
        mLLayoutRecharge = (LinearLayout) obtainView(R.id.llayout_recharge);
        mLLayoutWithdraw = (LinearLayout) obtainView(R.id.llayout_withdraw);
        mLLayoutMember = (LinearLayout) obtainView(R.id.llayout_member);
        mRLayoutMemberOpen = (RelativeLayout) obtainView(R.id.rlayout_memberopen);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // With no cached user the balances are left as the layout has them, but the click wiring
        // below still runs.
        if (UserManager.getInstance().getUser() != null) {
            UserBean bean = UserManager.getInstance().getUser();
            // Each amount goes through SpliceUtils.spliceWallet before display, and balance,
            // reward balance and points are handled the same way.
            coinTV.setText(SpliceUtils.spliceWallet(bean.getBalance()));
            mTvCoinNum.setText(SpliceUtils.spliceWallet(bean.getBalanceReward()));
            pointTV.setText(SpliceUtils.spliceWallet(bean.getPoint()));
        }

        // One shared listener for every row, so onClick must distinguish the sources by reference.
        helpTV.setOnClickListener(this);
        walletDetailLayout.setOnClickListener(this);
        bankListLayout.setOnClickListener(this);
        pointShopLayout.setOnClickListener(this);
        mRLayoutMyGift.setOnClickListener(this);
        mLLayoutRecharge.setOnClickListener(this);
        mLLayoutWithdraw.setOnClickListener(this);

        mLLayoutMember.setOnClickListener(this);
        mRLayoutMemberOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == helpTV) {

        } else if (v == mLLayoutRecharge) {//充值点击事件
            ARouter.getInstance().build("/user/Recharge").navigation();
        } else if (v == mLLayoutWithdraw) {//提现点击事件
            ARouter.getInstance().build("/user/WithDraw").navigation();
        } else if (v == mLLayoutMember) {
            ARouter.getInstance().build("/user/VipCenter").navigation();
        } else if (v == mRLayoutMemberOpen) {
            ARouter.getInstance().build("/user/VipCenter").navigation();
        } else if (v == walletDetailLayout) {
            ARouter.getInstance().build("/user/WalletDetail").navigation();
        } else if (v == bankListLayout) {
            ARouter.getInstance().build("/user/BankList").navigation();
        } else if (v == pointShopLayout) {
            ARouter.getInstance().build("/common/MallWeb").navigation();
        } else if (v == mRLayoutMyGift) {
            // The uid is read from UserManager at tap time and passed to the gift list as its
            // "uid" extra.
            ARouter.getInstance().build("/user/GiftList").withString("uid", UserManager.getInstance().getUid()).navigation();
        }
    }

    @Override
    protected void onResume() {
        // Repeats the fill from initEvent so that values changed elsewhere appear when the user
        // comes back. One example is the reduced balance that the withdrawal flow saves.
        super.onResume();
        if (UserManager.getInstance().getUser() != null) {
            UserBean bean = UserManager.getInstance().getUser();
            coinTV.setText(SpliceUtils.spliceWallet(bean.getBalance()));
            mTvCoinNum.setText(SpliceUtils.spliceWallet(bean.getBalanceReward()));
            pointTV.setText(SpliceUtils.spliceWallet(bean.getPoint()));
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_wallet;
    }

    @Override
    public String getPageName() {
        return "我的钱包";
    }
}
