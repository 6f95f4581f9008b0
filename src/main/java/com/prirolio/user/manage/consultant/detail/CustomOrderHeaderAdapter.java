/*
 * Renders the single header row of a reservation's detail. It shows the customer's base info,
 * order number, table number, party size, creation time and arrival time. A cancel-time row
 * appears only for status "CANCEL", and a remark row only for status "PENDING" with a remark that
 * is not blank. The bean passed in is kept for the adapter's lifetime and read on every bind.
 */
package com.prirolio.user.manage.consultant.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.ui.user.BaseUserViewHolder;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.user.R;

public class CustomOrderHeaderAdapter extends DelegateAdapter.Adapter<CustomOrderHeaderAdapter.ViewHolder> {
    private CustomOrderBean bean;

    public CustomOrderHeaderAdapter(CustomOrderBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper matches getItemCount, which is always 1.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_custom_order_header, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fills the shared user views that BaseUserViewHolder provides; the lines below fill only
        // the order-specific views.
        UserInfoUtils.setBaseUserInfo(holder, bean.getUser());
        holder.orderNoTV.setText(bean.getReserve().getNo());
        holder.tableNoTV.setText(bean.getReserve().getTableNo());
        holder.placeTimeTV.setText(TimeUtils.UTC2String(bean.getReserve().getCreatedAt(), "yyyy-MM-dd HH:mm"));
        holder.numberTV.setText(bean.getReserve().getPeopleNumber());
        holder.orderTimeTV.setText(TimeUtils.UTC2String(bean.getReserve().getArriveTime(), "yyyy-MM-dd HH:mm"));

        // Nothing in this adapter hides the cancel or note rows, so their hidden state comes from
        // the inflated layout; this branch can only reveal them.
        if (StringUtils.equals(bean.getReserve().getStatus(), "CANCEL")) {
            holder.cancelLayout.setVisibility(View.VISIBLE);
            holder.cancelTime.setText(TimeUtils.UTC2String(bean.getReserve().getStatusTime(), "yyyy-MM-dd HH:mm"));
        }

        // Both conditions must hold: the status must equal "PENDING" exactly, and
        // StringUtils.isSpace must not treat the remark as blank.
        if (StringUtils.equals(bean.getReserve().getStatus(), "PENDING")
                && !StringUtils.isSpace(bean.getReserve().getRemark())) {
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteTV.setText(bean.getReserve().getRemark());
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Extends BaseUserViewHolder so that UserInfoUtils.setBaseUserInfo can take this holder
     * directly.
     */
    static class ViewHolder extends BaseUserViewHolder {
        TextView orderNoTV;
        TextView tableNoTV;
        TextView numberTV;
        TextView orderTimeTV;
        TextView placeTimeTV;
        LinearLayout cancelLayout;
        TextView cancelTime;
        LinearLayout noteLayout;
        TextView noteTV;

        ViewHolder(View view) {
            super(view);
            orderNoTV = (TextView) view.findViewById(R.id.orderNoTV);
            tableNoTV = (TextView) view.findViewById(R.id.tableNoTV);
            numberTV = (TextView) view.findViewById(R.id.numberTV);
            orderTimeTV = (TextView) view.findViewById(R.id.orderTimeTV);
            placeTimeTV = (TextView) view.findViewById(R.id.placeTimeTV);
            cancelLayout = (LinearLayout) view.findViewById(R.id.cancelLayout);
            cancelTime = (TextView) view.findViewById(R.id.cancelTime);
            noteLayout = (LinearLayout) view.findViewById(R.id.noteLayout);
            noteTV = (TextView) view.findViewById(R.id.noteTV);
        }
    }
}
