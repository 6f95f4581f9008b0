/*
 * Shows a single tab row for the detail screen. The StickyLayoutHelper keeps it pinned as the list
 * scrolls past it. Taps on either tab are passed to an OnTabItemClickListener as the tapped view's
 * resource id, so the host decides what each tab does.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirolio.bar.R;

public class BarDetailTabAdapter extends DelegateAdapter.Adapter<BarDetailTabAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * May be null, in which case tab taps do nothing.
     */
    private OnTabItemClickListener onTabItemClickListener;

    public BarDetailTabAdapter(OnTabItemClickListener onTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new StickyLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_tab, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter itself listens to both tabs, and onClick tells them apart only by view id.
        holder.commentTV.setOnClickListener(this);
        holder.introduceTV.setOnClickListener(this);
    }

    public int getItemCount() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (onTabItemClickListener != null) {
            // The id sent is R.id.commentTV or R.id.introduceTV, the only views this adapter
            // registers.
            onTabItemClickListener.onItemClick(v.getId());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView commentTV;
        TextView introduceTV;

        ViewHolder(View view) {
            super(view);
            commentTV = (TextView) view.findViewById(R.id.commentTV);
            introduceTV = (TextView) view.findViewById(R.id.introduceTV);
        }
    }


    /**
     * Receives the resource id of the tapped tab view.
     */
    public interface OnTabItemClickListener {
        void onItemClick(int id);
    }
}
