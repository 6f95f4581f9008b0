/*
 * Shows a horizontal row of attendee avatars, one item per URL string, in the detail screen's
 * manager list. Each bound row loads its image through ImageLoaderManager. An empty entry shows a
 * placeholder drawable instead.
 */
package com.prirolio.user.demand.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

public class PartyAvatarListAdapter extends RecyclerView.Adapter<PartyAvatarListAdapter.ViewHolder> {
    private List<String> attendList;

    /**
     * The list is stored as given. Its size sets the item count, and each position reads the entry
     * at that index.
     */
    public PartyAvatarListAdapter(List<String> attendList) {
        this.attendList = attendList;
    }

    @Override
    public PartyAvatarListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_item_party_list_attend, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Entries that StringUtils.isEmpty reports as empty get the placeholder image, so an item
        // never keeps the picture from its previous binding.
        if(StringUtils.isEmpty(attendList.get(i))) {
            viewHolder.userIcon.setImageResource(R.drawable.icon_user_place_holder);
        }else{
            ImageLoaderManager.getInstance().displayImage(attendList.get(i), viewHolder.userIcon);
        }
    }

    @Override
    public int getItemCount() {
        return attendList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the item layout holds an ImageView with id userIcon.
            userIcon = (ImageView) itemView.findViewById(R.id.userIcon);
        }
    }
}
