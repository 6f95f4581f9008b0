/*
 * Hosts the order list pages in three tabs and drives one shared edit mode for them. initEvent
 * builds three OrderListFragment pages, binds them to the pager and tab strip, and wires the edit
 * toggle, select-all checkbox and delete button to a single OnOrderEditListener that receives
 * integer event codes. isListEditable and isAllSelect hold the edit and selection state.
 * setAllSelect lets the listener's side push selection back without an event being echoed to it.
 * The fragment also receives payment results over EventBus from initView until onDestroy.
 */
package com.prirolio.user.order.center;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BasicFragment;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.scrollView.CustomScrollViewPager;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/OrderCenterFrag")
public class OrderBarFragment extends BasicFragment {


    private TabLayout tabLayout;
    private View editOptionLayout;
    private CheckBox selectAllCB;
    private Button deleteRB;
    private TextView editTV;
    private CustomScrollViewPager viewPager;

    /**
     * Mirrors the select-all checkbox so its change listener can tell a user tap from a
     * programmatic setChecked; an event is sent only when the box and this flag disagree.
     */
    private boolean isAllSelect = false;
    private boolean isListEditable = false;
    /**
     * May be null; every dispatch checks it, so until it is set edit actions only change the
     * views.
     */
    private OnOrderEditListener onOrderEditListener;

    @Override
    public int setLayout() {
        return R.layout.user_order_center_bar;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without this registration onPayResultEvent is never
        // called.
        EventBus.getDefault().register(this);
        editTV = (TextView) obtainView(R.id.editTV);
        tabLayout = (TabLayout) obtainView(R.id.tabLayout);
        editOptionLayout = obtainView(R.id.editOptionLayout);
        selectAllCB = (CheckBox) obtainView(R.id.selectAllCB);
        deleteRB = (Button) obtainView(R.id.deleteRB);
        viewPager = (CustomScrollViewPager) obtainView(R.id.viewPager);
    }

    @Override
    public void initEvent() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("全部订单");
        mTitles.add("未付款");
        mTitles.add("已付款");
        List<Fragment> mFragments = new ArrayList<>();
        // The second argument is empty for the all-orders page and PENDING or SUCCESS for the
        // others, the same status strings the list adapter tests.
        final OrderListFragment allFragment = OrderListFragment.newInstance(mTitles.get(0), "");
        OrderListFragment unPayFragment = OrderListFragment.newInstance(mTitles.get(1), "PENDING");
        OrderListFragment payFragment = OrderListFragment.newInstance(mTitles.get(2), "SUCCESS");
        mFragments.add(allFragment);
        mFragments.add(unPayFragment);
        mFragments.add(payFragment);


        OrderTabAdapter adapter = new OrderTabAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so moving from the last tab back to the first
        // does not recreate it.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        selectAllCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onOrderEditListener != null) {
                    // Example: setAllSelect(true) sets the flag before setChecked(true), so here
                    // isChecked and isAllSelect are both true and no SELECT_ALL goes back out.
                    if (isChecked && !isAllSelect) {
                        isAllSelect = true;
                        onOrderEditListener.onOrderEdit(OnOrderEditListener.EVENT_CODE_SELECT_ALL);
                    } else if (!isChecked && isAllSelect) {
                        isAllSelect = false;
                        onOrderEditListener.onOrderEdit(OnOrderEditListener.EVENT_CODE_CANCEL_ALL);
                    }
                }
            }
        });
        deleteRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderEditListener != null) {
                    onOrderEditListener.onOrderEdit(OnOrderEditListener.EVENT_CODE_DELETE);
                }
            }
        });
        editTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchEditable();
            }
        });
    }

    /**
     * Entering edit mode sends EDIT, locks pager swiping so edits stay on one tab, and shows the
     * option bar; leaving sends COMPLETE, unlocks paging and hides the bar.
     */
    private void switchEditable() {

        if (isListEditable) {
            editTV.setText("编辑");
            isListEditable = false;
            if (onOrderEditListener != null) {
                onOrderEditListener.onOrderEdit(OnOrderEditListener.EVENT_CODE_COMPLETE);
            }
            viewPager.setPagingEnabled(true);
            editOptionLayout.setVisibility(View.GONE);
            // If select-all was checked, this triggers the checkbox listener, so CANCEL_ALL is
            // sent right after COMPLETE.
            selectAllCB.setChecked(false);
        } else {
            editTV.setText("完成");
            isListEditable = true;
            if (onOrderEditListener != null) {
                onOrderEditListener.onOrderEdit(OnOrderEditListener.EVENT_CODE_EDIT);
            }
            viewPager.setPagingEnabled(false);
            editOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Priority 1 runs this before lower-priority subscribers, and POSTING mode is what EventBus
     * requires for cancelEventDelivery. Success opens the detail page for the paid order id;
     * failure shows an alert.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            ARouter.getInstance().build("/order/Detail").withString("orderID", event.getOrderId()).navigation();
        } else {
            new SimpleAlertDialog.Builder()
                    .setTitle("提示").setMessage("支付失败").setLeftText("确定").build(getActivity())
                    .show();
        }
        // Stops lower-priority PayResultEvent subscribers from also handling this result.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Setting the flag before the checkbox keeps the checkbox listener from sending SELECT_ALL or
     * CANCEL_ALL back to the caller.
     */
    public void setAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
        selectAllCB.setChecked(isAllSelect);
    }

    public void setOnOrderEditListener(OnOrderEditListener onOrderEditListener) {
        this.onOrderEditListener = onOrderEditListener;
    }

    /**
     * EDIT and COMPLETE come from mode changes, SELECT_ALL and CANCEL_ALL from the checkbox,
     * DELETE from the delete button.
     */
    public interface OnOrderEditListener {
        int EVENT_CODE_EDIT = 0;
        int EVENT_CODE_COMPLETE = 1;
        int EVENT_CODE_SELECT_ALL = 2;
        int EVENT_CODE_CANCEL_ALL = 3;
        int EVENT_CODE_DELETE = 4;

        void onOrderEdit(int editCode);
    }
}
