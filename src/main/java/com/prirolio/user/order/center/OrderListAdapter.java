/*
 * Binds OrderListBean rows into a vlayout linear section and keeps a multi-selection for edit
 * mode. Each row shows station name and logo, order number, amount, and a status-dependent label
 * and action button. Tapping the row opens order detail, and the action button starts payment or
 * opens the comment page. Selection lives in selectedMap and selectMode; row checkbox taps,
 * setAllSelect and setSelectable change it, and row taps are reported to an OnItemSelectListener.
 * The setters only change state, and checkboxes show it the next time rows are bound.
 */
package com.prirolio.user.order.center;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.alipay.AliPayHelper;
import com.prirolio.baseres.wechatpay.WeChatPayHelper;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends DelegateAdapter.Adapter<OrderListAdapter.ViewHolder> {

    private Activity activity;
    private List<OrderListBean> beanList;

    /**
     * Keys are adapter positions at the time of selection and values are order ids; a position
     * present here counts as selected.
     */
    private HashMap<Integer, String> selectedMap = new HashMap<>();
    private boolean isSelectable = false;
    /**
     * Holds one of the three LIST_ITEM_ constants; ALL_SELECTED makes every bound row show checked
     * whatever the map holds.
     */
    private int selectMode = LIST_ITEM_ALL_DISSELECTED;

    public static final int LIST_ITEM_ALL_SELECTED = 0;
    public static final int LIST_ITEM_SOME_SELECTED = 1;
    public static final int LIST_ITEM_ALL_DISSELECTED = 2;

    private OnItemSelectListener onItemSelectListener;


    /**
     * Swaps the list reference without notifying the adapter; selectedMap keeps its existing
     * position keys.
     */
    public void setBeanList(List<OrderListBean> beanList) {
        this.beanList = beanList;
    }

    public List<OrderListBean> getBeanList() {
        return beanList;
    }

    public OrderListAdapter(Activity activity, List<OrderListBean> beanList) {
        this.activity = activity;
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes beanList directly, which getItemCount keeps in range.
        final OrderListBean bean = beanList.get(position);
        // With a null station, name and logo are left as they are on this holder.
        if (bean.getStation() != null) {
            holder.barNameTV.setText(bean.getStation().getName());
            ImageLoaderManager.getInstance().displayImage(bean.getStation().getLogoUrl(), holder.barIcon);
        }
        holder.barNoTV.setText(activity.getString(R.string.user_order_no_show, bean.getNo()));
        holder.priceTV.setText(activity.getString(R.string.price_tag, bean.getAmountPrice()));

        // These three checks compare against distinct strings, so at most one of the blocks below
        // runs. Each sets status text, price label and colors for FAIL, PENDING or SUCCESS.
        if (StringUtils.equals(bean.getStatus(), "FAIL")) {
            holder.actionTV.setVisibility(View.GONE);
            holder.statusTV.setText("交易关闭");
            holder.priceTipTV.setText("未付金额");
            holder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.text_item_desc));
            holder.priceTV.setTextColor(ContextCompat.getColor(activity, R.color.text_item_desc));
        }
        if (StringUtils.equals(bean.getStatus(), "PENDING")) {
            holder.actionTV.setVisibility(View.VISIBLE);
            holder.actionTV.setText("付款");
            holder.statusTV.setText("未付款");
            holder.priceTipTV.setText("未付金额");
            holder.actionTV.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.actionTV.setBackgroundResource(R.drawable.shape_orange);
            holder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.text_price));
            holder.priceTV.setTextColor(ContextCompat.getColor(activity, R.color.text_price));
        }
        if (StringUtils.equals(bean.getStatus(), "SUCCESS")) {
            holder.actionTV.setVisibility(View.VISIBLE);
            holder.statusTV.setText("已付款");
            holder.priceTipTV.setText("实付金额");
            holder.statusTV.setTextColor(ContextCompat.getColor(activity, R.color.text_item_desc));
            holder.priceTV.setTextColor(ContextCompat.getColor(activity, R.color.text_item_desc));
            // isComment is an int flag: 1 shows the commented style and any other value shows the
            // comment prompt.
            if (bean.isComment() == 1) {
                holder.actionTV.setText("已评论");
                holder.actionTV.setBackgroundResource(R.drawable.failure_bg);
                holder.actionTV.setTextColor(ContextCompat.getColor(activity, R.color.failure_color));
            } else {
                holder.actionTV.setText("去评论");
                holder.actionTV.setBackgroundResource(R.drawable.table_item_normal);
                holder.actionTV.setTextColor(ContextCompat.getColor(activity, R.color.main_bg));
            }
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/order/Detail").withString("orderID", bean.getId()).navigation();
            }
        });
        holder.actionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending order is paid through the helper for its stored payment method. The
                // ProgressDialog is shown first and handed to that helper.
                if (StringUtils.equals(bean.getStatus(), "PENDING")) {
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.show();
                    if (StringUtils.equals(bean.getPaymentMethod(), "ALIPAY")) {
                        AliPayHelper.aliPay(bean.getId(), activity, dialog);
                    }
                    if (StringUtils.equals(bean.getPaymentMethod(), "WXPAY")) {
                        WeChatPayHelper.weChatPay(bean.getId(), activity, dialog);
                    }
                }
                // Only paid orders with isComment 0 open the comment page.
                if (StringUtils.equals(bean.getStatus(), "SUCCESS") && bean.isComment() == 0) {
                    ARouter.getInstance().build("/order/CommitComment")
                            .withString("orderId", bean.getId()).navigation();
                }
            }
        });
        setCheckView(holder, position, bean);
    }


    /**
     * Attaches the checkbox handler, then sets the checkbox's visibility and checked state for the
     * current mode. A CheckBox toggles before onClick runs, so isChecked() in the handler is
     * already the new state.
     */
    private void setCheckView(final ViewHolder holder, final int position, final OrderListBean bean) {
        holder.selectCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.selectCB.isChecked()) {
                    selectedMap.remove(position);
                    // Example: after selecting all 3 rows, unchecking row 1 leaves 2 entries, so
                    // the mode becomes SOME_SELECTED; unchecking the last entry gives
                    // ALL_DISSELECTED.
                    selectMode = (selectedMap.size() == 0) ? LIST_ITEM_ALL_DISSELECTED : LIST_ITEM_SOME_SELECTED;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemDisselect(position);
                    }
                } else {
                    selectedMap.put(position, bean.getId());
                    // The mode becomes ALL_SELECTED only when the map size equals the list size,
                    // for example when the third of three rows is checked.
                    selectMode = (selectedMap.size() == beanList.size()) ? LIST_ITEM_ALL_SELECTED : LIST_ITEM_SOME_SELECTED;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(position);
                    }
                }
            }
        });
        if (isSelectable) {
            holder.selectCB.setVisibility(View.VISIBLE);
            // A row is checked when everything is selected or its position is in the map. The else
            // branch matters because holders are recycled and may still carry another row's
            // checked state.
            if (selectMode == LIST_ITEM_ALL_SELECTED || selectedMap.get(position) != null) {
                holder.selectCB.setChecked(true);
            } else {
                holder.selectCB.setChecked(false);
            }
        } else {
            holder.selectCB.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView barIcon;
        TextView barNameTV;
        TextView barNoTV;
        TextView statusTV;
        TextView priceTipTV;
        TextView priceTV;
        TextView actionTV;
        CheckBox selectCB;

        ViewHolder(View root) {
            super(root);
            this.root = root;
            barIcon = root.findViewById(R.id.barIcon);
            barNameTV = root.findViewById(R.id.barNameTV);
            barNoTV = root.findViewById(R.id.barNoTV);
            statusTV = root.findViewById(R.id.statusTV);
            priceTipTV = root.findViewById(R.id.priceTipTV);
            priceTV = root.findViewById(R.id.priceTV);
            actionTV = root.findViewById(R.id.actionTV);
            selectCB = root.findViewById(R.id.selectCB);
        }
    }


    interface OnItemSelectListener {
        void onItemSelect(int position);

        void onItemDisselect(int position);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Turning selection off drops every selection and resets the mode, so the next edit session
     * starts empty.
     */
    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
        if (!isSelectable) {
            selectedMap.clear();
            selectMode = LIST_ITEM_ALL_DISSELECTED;
        }
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    /**
     * Select-all puts every position's id into the map, so getSelectedMap covers all rows;
     * deselect clears the map. OnItemSelectListener is not called from here.
     */
    public void setAllSelect(boolean isAllSelect) {
        if (isAllSelect) {
            selectMode = LIST_ITEM_ALL_SELECTED;
            for (int i = 0; i < beanList.size(); i++) {
                selectedMap.put(i, beanList.get(i).getId());
            }
        } else {
            selectMode = LIST_ITEM_ALL_DISSELECTED;
            selectedMap.clear();
        }
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * Returns the field itself, not a copy, so callers see later changes and their edits change
     * the adapter's selection.
     */
    public HashMap<Integer, String> getSelectedMap() {
        return selectedMap;
    }
}
