package com.prirolio.social.group.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.social.R;

import java.util.List;

/**
 * Shows a horizontal row of member avatars from a list of image URLs. Each URL loads into one
 * inflated item, and each item's transparency falls with its position. The item count is simply
 * the list size.
 */
public class MemberAvatarListAdapter extends RecyclerView.Adapter<MemberAvatarListAdapter.ViewHolder> {
    private List<String> avatarList;

    /**
     * Stores the caller's list itself, so binding reads whatever that list holds at the time.
     */
    public MemberAvatarListAdapter(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item_member_avatar_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(avatarList.get(position), holder.userIcon);
        // Alpha is 1/(position + 1): the first avatar is opaque, the second 0.5 and the fourth 0.25.
        holder.userIcon.setAlpha(1 / (float) (position + 1));
    }

    @Override
    public int getItemCount() {
        return avatarList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        View alphaView;

        /**
         * Looks up both child views once per holder, so binding needs no further lookups.
         */
        public ViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.userIcon);
            alphaView = view.findViewById(R.id.alphaView);
        }
    }
}
