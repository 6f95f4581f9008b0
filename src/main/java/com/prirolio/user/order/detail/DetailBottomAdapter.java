/*
 * Shows the order total as one row in a vlayout DelegateAdapter. The price given at construction
 * is formatted through the price_tag string and written into the single inflated bottom view.
 */
package com.prirolio.user.order.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;

public class DetailBottomAdapter extends DelegateAdapter.Adapter<DetailBottomAdapter.ViewHolder> {

    /**
     * Fixed at construction and never updated here, so showing a new total needs a new adapter.
     */
    private double price;

    public DetailBottomAdapter(double price){
        this.price = price;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, which matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user_item_order_detail_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string resource is looked up through the view's own context, so the adapter needs no
        // Context field.
        holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.price_tag, price));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView priceTV;

        ViewHolder(View view) {
            super(view);
            priceTV = view.findViewById(R.id.priceTV);
        }

    }
}
