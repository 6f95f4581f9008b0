/*
 * Puts one fixed row into a vlayout DelegateAdapter list, laid out by a SingleLayoutHelper as its
 * own block among the other delegates. The row carries no data. Binding only attaches a click
 * listener that routes through ARouter to /social/MomentMessage with isShowOldMessage set to true,
 * so the message screen opens showing the older messages.
 */
package com.prirolio.social.moment.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.social.R;

/**
 * Single row under the new messages that opens the cached older messages.
 */
public class MomentOldMessageAdapter extends DelegateAdapter.Adapter<MomentOldMessageAdapter.ViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out one item, which matches the fixed count of 1 below.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_old_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener uses nothing from position, so every bind attaches the same navigation. It
        // replaces any earlier listener on a recycled view.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentMessage")
                        .withBoolean("isShowOldMessage", true)
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row. Hiding it means removing this adapter from the DelegateAdapter, because
        // the count never changes.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
        }
    }
}
