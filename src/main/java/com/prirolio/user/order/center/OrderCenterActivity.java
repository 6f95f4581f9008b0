/*
 * Switches between two order views held in one container: an OrderBarFragment and a fragment
 * obtained from the router. Both are added once in initEvent and afterwards only shown or hidden,
 * never replaced, so each keeps its state across switches. index records which one is visible,
 * onClick changes it, and switchTab restyles the two header buttons to match.
 */
package com.prirolio.user.order.center;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/OrderCenter")
public class OrderCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIV;
    private TextView barOrderTV;
    private TextView managerOrderTV;
    private static final int INDEX_BAR_ORDER = 0;
    private static final int INDEX_MANAGER_ORDER = 1;
    /**
     * Starts at the bar view, matching the showBar call at the end of initEvent.
     */
    private int index = INDEX_BAR_ORDER;
    private Fragment barOrderFragment;
    private Fragment managerOrderFragment;

    @Override
    public void initView() {
        super.initView();
        barOrderFragment = new OrderBarFragment();
        // greenChannel skips ARouter interceptors; navigation returns an Object, cast here to the
        // platform Fragment type this activity's transactions use.
        managerOrderFragment = (Fragment) ARouter.getInstance().build("/social/ManagerManageFrag").greenChannel().navigation();
        backIV = (ImageView) obtainView(R.id.backIV);
        barOrderTV = (TextView) obtainView(R.id.barOrderTV);
        managerOrderTV = (TextView) obtainView(R.id.managerOrderTV);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Both fragments are stacked in the same container; showBar right after the commit hides
        // the manager one so only one is visible.
        transaction.add(R.id.containerLayout, managerOrderFragment);
        transaction.add(R.id.containerLayout, barOrderFragment);
        transaction.commit();
        showBar();

        backIV.setOnClickListener(this);
        barOrderTV.setOnClickListener(this);
        managerOrderTV.setOnClickListener(this);

    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_order_center;
    }

    @Override
    public String getPageName() {
        return "我的订单";
    }

    /**
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved, at the cost that the change may not be restored.
     */
    public void showBar() {
        getFragmentManager().beginTransaction().show(barOrderFragment).hide(managerOrderFragment).commitAllowingStateLoss();
    }

    public void showManager() {
        getFragmentManager().beginTransaction().show(managerOrderFragment).hide(barOrderFragment).commitAllowingStateLoss();
    }

    public int getCurrentPos() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == backIV) {
            finish();
        } else if (v == barOrderTV) {
            // A tap on the header that is already selected does nothing, so no redundant
            // transaction or restyle runs.
            if (index != INDEX_BAR_ORDER) {
                index = INDEX_BAR_ORDER;
                switchTab();
                showBar();
            }
        } else if (v == managerOrderTV) {
            if (index != INDEX_MANAGER_ORDER) {
                index = INDEX_MANAGER_ORDER;
                switchTab();
                showManager();
            }
        }
    }

    /**
     * The header for the current index gets its selected drawable and the other header its
     * unselected one.
     */
    private void switchTab() {
        if (index == INDEX_BAR_ORDER) {
            barOrderTV.setBackgroundResource(R.drawable.user_bg_left_selected);
            managerOrderTV.setBackgroundResource(R.drawable.user_bg_right_unselect);
        } else {
            barOrderTV.setBackgroundResource(R.drawable.user_bg_left_unselect);
            managerOrderTV.setBackgroundResource(R.drawable.user_bg_right_selected);
        }
    }
}
