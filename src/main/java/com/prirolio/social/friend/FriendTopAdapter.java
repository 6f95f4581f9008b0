/*
 * Single-row section for the new-friend entry. unreadNum is stored and pushed to the red-dot view
 * on each bind; setUnreadNum changes it and rebinds. Tapping the row opens the new-friend route.
 */
package com.prirolio.social.friend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.baseres.ui.RedDotTextView;
import com.prirolio.social.R;

public class FriendTopAdapter extends DelegateAdapter.Adapter<FriendTopAdapter.ViewHolder> {

    /**
     * Stays 0 until setUnreadNum is first called.
     */
    private int unreadNum = 0;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_friend_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.newFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/NewFriend").navigation();
            }
        });
        holder.numTV.setCountText(unreadNum);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, matching the SingleLayoutHelper.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout newFriendLayout;
        RedDotTextView numTV;

        public ViewHolder(View view) {
            super(view);
            newFriendLayout = view.findViewById(R.id.newFriendLayout);
            numTV = view.findViewById(R.id.numTV);
        }
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
        // Rebinds the single row so the badge shows the new count.
        notifyDataSetChanged();
    }
}
