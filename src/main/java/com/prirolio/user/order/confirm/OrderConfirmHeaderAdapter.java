/*
 * Header section of exactly one row that shows the bar name, business hours and table number fixed
 * at construction. The table rules match those the activity applies to its own header views: an
 * empty number shows "-", clears the input and hides dispatchToGirlTV. There are no setters, so a
 * new header requires a new adapter.
 */
package com.prirolio.user.order.confirm;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;

public class OrderConfirmHeaderAdapter extends DelegateAdapter.Adapter<OrderConfirmHeaderAdapter.ViewHolder> {

    private String tableNo;
    private String barName;
    private String openTime;
    private String closeTime;


    /**
     * Any of these values may be null; only tableNo is checked for null or empty when binding.
     */
    public OrderConfirmHeaderAdapter(String tableNo, String barName, String openTime, String closeTime) {
        this.tableNo = tableNo;
        this.barName = barName;
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_order_confirm_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.barNameTV.setText(barName);
        // Open and close times are inserted into the business_time string resource in that order.
        holder.barTimeTV.setText(holder.barTimeTV.getContext().getString(R.string.business_time, openTime, closeTime));
        // TextUtils.isEmpty treats null and "" the same, so both cases take the "-" branch and
        // hide the dispatch option.
        if (TextUtils.isEmpty(tableNo)) {
            holder.tableTV.setText("-");
            holder.tableNoET.setText("");
            holder.dispatchToGirlTV.setVisibility(View.GONE);
        } else {
            holder.tableTV.setText(tableNo);
            // The editable table field is filled with the given table number, so the user can
            // still change it.
            holder.tableNoET.setText(tableNo);
            holder.dispatchToGirlTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row, which matches the SingleLayoutHelper above.
        return 1;
    }

    /**
     * Looks up the five header views once, when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        TextView barNameTV;
        TextView barTimeTV;
        TextView tableTV;
        TextView dispatchToGirlTV;
        EditText tableNoET;

        ViewHolder(View itemView) {
            super(itemView);

            barNameTV = itemView.findViewById(R.id.barNameTV);
            barTimeTV = itemView.findViewById(R.id.barTimeTV);
            tableTV = itemView.findViewById(R.id.tableTV);
            dispatchToGirlTV = itemView.findViewById(R.id.dispatchToGirlTV);
            tableNoET = itemView.findViewById(R.id.tableNoET);
        }
    }
}
