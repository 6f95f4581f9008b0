/*
 * Shows one tab of the order list, filtered by an optional status and fetched page by page from
 * "v1/orders" through a RecyclerViewHelper that drives pull-to-refresh and load-more. The parent
 * OrderBarFragment sends edit events to whichever tab is visible, through onOrderEdit, and this
 * fragment in turn reports select-all changes back to the parent. The adapter owns the selection
 * state: a select mode plus a map from adapter position to order id. Checkboxes on screen are
 * updated directly, and rows attached later copy that state when they appear. Batch delete joins
 * the selected ids, confirms with a dialog, posts them, and then reloads the list.
 */
package com.prirolio.user.order.center;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.base.BasicFragment;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BasicFragment implements RecyclerViewHelper.OnRefreshListener,
        RecyclerViewHelper.OnLoadMoreListener, OrderListAdapter.OnItemSelectListener, OrderBarFragment.OnOrderEditListener {

    private RecyclerView orderListRV;
    private SwipeRefreshLayout refreshLayout;
    private String title;
    private String status;

    private OrderListAdapter orderListAdapter;
    private RecyclerViewHelper helper;

    /**
     * The title and status travel as fragment arguments and are read back in initView; a blank
     * status means no status filter is sent.
     */
    public static OrderListFragment newInstance(String title, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("status", status);
        OrderListFragment contentFragment = new OrderListFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public int setLayout() {
        return R.layout.user_fragment_order;
    }

    /**
     * Reads the arguments, wires the RecyclerView to the helper and starts the first load at once
     * through helper.onRefresh().
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            status = bundle.getString("status");
        }

        orderListRV = (RecyclerView) obtainView(R.id.list);
        // Select-all and leave-edit only touch the rows that are attached at that moment, so each
        // newly attached row copies the adapter's state here: it shows the checkbox only in
        // selectable mode and sets the check from the select mode.
        orderListRV.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerView.ViewHolder holder = orderListRV.getChildViewHolder(view);
                if (holder != null && holder instanceof OrderListAdapter.ViewHolder) {
                    ((OrderListAdapter.ViewHolder) holder).selectCB.setVisibility(orderListAdapter.isSelectable() ? View.VISIBLE : View.GONE);
                    if (orderListAdapter.getSelectMode() == 0) {  // All Select
                        ((OrderListAdapter.ViewHolder) holder).selectCB.setChecked(true);
                    } else if (orderListAdapter.getSelectMode() == 2) {  // All Disselect
                        ((OrderListAdapter.ViewHolder) holder).selectCB.setChecked(false);
                    } else {  // not all
                        // In partial mode the selected map is keyed by adapter position, so a row
                        // counts as checked only if its position has an entry.
                        int position = orderListRV.getChildAdapterPosition(view);
                        ((OrderListAdapter.ViewHolder) holder).selectCB.setChecked(orderListAdapter.getSelectedMap().get(position) != null);
                    }
                }
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // Returning null tells RecyclerView that this extension has no view, so it falls back to
        // its usual recycling; the extension only logs each lookup.
        orderListRV.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
                System.out.println("kestrel: recycler:" + recycler + " - " + position + " - " + type);
                return null;
            }
        });

        refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(refreshLayout.getContext(), orderListRV, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        helper.setNullDataStr("您还没有相关订单，去下一单试试吧~");
        helper.onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with an empty list; the load callbacks later fill its bean list.
        orderListAdapter = new OrderListAdapter(getActivity(), new ArrayList<OrderListBean>());
        orderListAdapter.setOnItemSelectListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration is attempted both here and on every visibility change. In a pager the
        // visibility hint can change before or after the activity is attached, and getActivity()
        // guards the early case.
        dealOrderEditListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        dealOrderEditListener();
    }

    /**
     * Only the tab visible to the user becomes the parent's edit listener. Whichever tab is shown
     * last holds the registration, so edit commands reach that tab.
     */
    private void dealOrderEditListener() {
        if (getActivity() != null && getUserVisibleHint()) {
            ((OrderBarFragment) getParentFragment()).setOnOrderEditListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page time is tracked per tab, using the tab title as the page name, from resume to
        // pause.
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
    }

    /**
     * Reloads the first page and replaces the adapter's whole bean list with the response.
     */
    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(status)) {
            params.put("status", status);
            params.put("page", "1");
        }
        ApiHelper.doGetWithParams("v1/orders", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<OrderListBean> beanList = new Gson().fromJson(json, new TypeToken<List<OrderListBean>>(){}.getType());
                orderListAdapter.setBeanList(beanList);
                helper.setAdapter(orderListAdapter);
            }
        });
    }

    /**
     * Appends the given page to the existing bean list. An empty or missing page is handed to the
     * helper as null instead of being appended.
     */
    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isSpace(status)) {
            params.put("status", status);
        }
        params.put("page", "" + page);
        ApiHelper.doGetWithParams("v1/orders", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                List<OrderListBean> beanList = new Gson().fromJson(json, new TypeToken<List<OrderListBean>>(){}.getType());
                if (beanList == null || beanList.size() == 0) {
                    helper.addAdapter(null);
                } else {
                    orderListAdapter.getBeanList().addAll(beanList);
                    helper.setAdapter(orderListAdapter);
                }
            }
        });
    }

    /**
     * After a row is checked, the adapter reports select mode 0 if every row is now selected, and
     * the parent's select-all control is then switched on.
     */
    @Override
    public void onItemSelect(int position) {
        System.out.println("kestrel-onItemSelect " + position);
        if (orderListAdapter.getSelectMode() == 0) {
            ((OrderBarFragment) getParentFragment()).setAllSelect(true);
        }
    }

    /**
     * Any single deselection means not all rows are selected, so the parent's select-all control
     * is always cleared.
     */
    @Override
    public void onItemDisselect(int position) {
        System.out.println("kestrel-onItemDisselect " + position);
        ((OrderBarFragment) getParentFragment()).setAllSelect(false);
    }

    /**
     * Event codes come from the parent bar: 0 and 1 enter and leave edit mode, 2 and 3 select or
     * clear every row, and 4 deletes the selection.
     */
    @Override
    public void onOrderEdit(int eventCode) {
        switch (eventCode) {
            case 0:  // enter edit mode
                // Pull-to-refresh and load-more are switched off while editing, so the list cannot
                // be replaced or extended while rows are being picked.
                refreshLayout.setEnabled(false);
                helper.setLoadMore(false);
                changeListSelectable(true);
                break;
            case 1:  // leave edit mode
                refreshLayout.setEnabled(true);
                helper.setLoadMore(true);
                changeListSelectable(false);
                break;
            case 2:  // select all
                selectAllOrNot(true);
                break;
            case 3:  // deselect all
                selectAllOrNot(false);
                break;
            case 4:  // delete selected
                deleteBatch();
                break;
        }
    }

    /**
     * Joins the selected order ids with commas. For example, ids 12 and 15 build "12,15,", and the
     * trailing comma is then dropped to give the body {"ids":"12,15"}.
     */
    private void deleteBatch() {
        StringBuilder idListStr = new StringBuilder();
        for (String id : orderListAdapter.getSelectedMap().values()) {
            idListStr.append(id);
            idListStr.append(",");
            System.out.println("delete id = " + id);
        }
        // With nothing selected the buffer stays empty, so only a hint toast is shown and no
        // request is made.
        if (TextUtils.isEmpty(idListStr.toString())) {
            ToastUtil.showShortToast(R.string.user_order_select_none_hint);
        } else {
            idListStr.deleteCharAt(idListStr.lastIndexOf(","));
            new SimpleAlertDialog.Builder()
                    .setCancelable(true)
                    .setTitle("提示")
                    .setMessage(getString(R.string.user_order_delete_hint, orderListAdapter.getSelectedMap().size()))
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.confirm))
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only when the user taps the dialog's confirm
                            // button; cancelling does nothing.
                            ApiHelper.doPost("/v1/orders/delete",
                                    ApiHelper.CreateBody("{\"ids\":\"" + idListStr + "\"}"),
                                    new ApiResultSubscriber() {
                                        @Override
                                        public void onResponse(JsonElement json) {
                                            // Success is recognised only when the response is
                                            // exactly the string "SUCCESS". The list then reloads
                                            // and the selection is cleared; any other reply shows
                                            // a retry toast.
                                            if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                                                ToastUtil.showShortToast("删除成功！");
                                                helper.onRefresh();
                                                orderListAdapter.setAllSelect(false);
                                            } else {
                                                ToastUtil.showShortToast("删除失败，请重试！");
                                            }
                                        }
                                    });
                        }
                    }).build(getActivity()).show();
        }
    }

    /**
     * Updates only the rows currently attached, and unchecks them when leaving edit mode. The
     * adapter flag set at the end covers rows that are attached later through the attach listener.
     */
    private void changeListSelectable(boolean isSelectable) {
        int visible = isSelectable ? View.VISIBLE : View.GONE;
        for (int i = 0; i < orderListRV.getChildCount(); i++) {
            View item = orderListRV.getChildAt(i);
            RecyclerView.ViewHolder holder = orderListRV.getChildViewHolder(item);
            if (holder != null && holder instanceof OrderListAdapter.ViewHolder) {
                ((OrderListAdapter.ViewHolder) holder).selectCB.setVisibility(visible);
                if (!isSelectable) ((OrderListAdapter.ViewHolder) holder).selectCB.setChecked(false);
            }
        }
        orderListAdapter.setSelectable(isSelectable);
    }

    /**
     * Checks or unchecks the visible rows directly, then records the choice in the adapter so rows
     * that scroll into view match it.
     */
    private void selectAllOrNot(boolean selectAll) {
        for (int i = 0; i < orderListRV.getChildCount(); i++) {
            View item = orderListRV.getChildAt(i);
            RecyclerView.ViewHolder holder = orderListRV.getChildViewHolder(item);
            if (holder != null && holder instanceof OrderListAdapter.ViewHolder) {
                ((OrderListAdapter.ViewHolder) holder).selectCB.setChecked(selectAll);
            }
        }
        orderListAdapter.setAllSelect(selectAll);
    }

}
