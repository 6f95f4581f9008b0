/*
 * Shows visitor avatars as a row, loading the URL at each position into the item's ImageView
 * through ImageLoaderManager. UserCenterSourceAdapter creates one on each bind of its visitor row
 * and pairs it with an overlapping item decoration.
 */
package com.prirolio.user.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;

import java.util.List;

/**
 * 用户中心 访客适配器
 */
public class UserCenterVisitorAdapter extends RecyclerView.Adapter<UserCenterVisitorAdapter.ViewHolder> {

    private List<String> beanList;

    public UserCenterVisitorAdapter(List<String> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_visitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(beanList.get(position), holder.userIcon);
    }

    @Override
    public int getItemCount() {
        // Caps the row at five avatars, so eight visitors show positions 0 to 4 and an empty list
        // shows none.
        return beanList.size() < 5 ? beanList.size() : 5;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;

        public ViewHolder(View view) {
            super(view);
            userIcon = ((ImageView) view.findViewById(R.id.userIcon));
        }
    }
}
