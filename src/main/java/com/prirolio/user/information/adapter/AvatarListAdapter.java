/*
 * Fills one image view per entry of an avatar URL list. Empty entries get a placeholder drawable,
 * and the rest are loaded through the ImageLoaderManager instance. The list is kept by reference,
 * so the row count follows whatever the caller's list holds when the RecyclerView next asks.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.ViewHolder> {

    private List<String> avatarList;

    public AvatarListAdapter(List<String> attendList) {
        // Assigned, not copied, so later changes to the caller's list show up here.
        this.avatarList = attendList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_avatar_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Blank entries get the placeholder instead of a load attempt. Either branch replaces
        // whatever image a recycled holder was showing.
        if (StringUtils.isEmpty(avatarList.get(position))) {
            holder.userIcon.setImageResource(R.drawable.icon_user_place_holder);
        } else {
            ImageLoaderManager.getInstance().displayImage(avatarList.get(position), holder.userIcon);
        }
    }

    @Override
    public int getItemCount() {
        return avatarList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.userIcon);
        }
    }
}
