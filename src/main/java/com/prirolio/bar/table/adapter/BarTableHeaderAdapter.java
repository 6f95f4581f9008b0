/*
 * vlayout sub-adapter that shows exactly one header row. The title and desc are fixed at
 * construction, and every bind writes them into the two TextViews of the inflated header layout. A
 * DelegateAdapter places it in sequence with the other sub-adapters of the same list.
 */
package com.prirolio.bar.table.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.bar.R;

/**
 * Single-cell heading placed above a group of booking choices: a title and a hint.
 */
public class BarTableHeaderAdapter extends DelegateAdapter.Adapter<BarTableHeaderAdapter.ViewHolder> {
    /**
     * There are no setters, so showing different text requires building a new adapter.
     */
    private String title;
    private String desc;

    public BarTableHeaderAdapter(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out a single item, which matches the item count of 1.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_dialog_order_table_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTV.setText(title);
        holder.descTV.setText(desc);
    }

    @Override
    public int getItemCount() {
        // The count is always 1, so onBindViewHolder only ever sees position 0 and ignores it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView descTV;

        ViewHolder(View view) {
            super(view);
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            descTV = (TextView) view.findViewById(R.id.descTV);
        }
    }
}
