/*
 * Fills the header's visitor strip as a plain RecyclerView adapter. Each row loads one user's
 * avatar through the shared image loader. The row count is capped, so at most seven avatars appear
 * however long the list is.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;

import java.util.List;

public class BarDetailTopCameUserAdapter extends RecyclerView.Adapter<BarDetailTopCameUserAdapter.ViewHolder> {
    private List<BarDetailBean.UserBean> userList;

    public BarDetailTopCameUserAdapter(List<BarDetailBean.UserBean> userList) {
        this.userList = userList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_top_came_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is always below the capped count, so the index is within userList.
        BarDetailBean.UserBean userBean = userList.get(position);
        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
    }

    @Override
    public int getItemCount() {
        // This equals min(size, 7). For example, 12 users give 7 rows, the first seven entries,
        // and 3 users give 3 rows.
        return userList.size() < 7 ? userList.size() : 7;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;

        public ViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
        }
    }
}
