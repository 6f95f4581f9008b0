/*
 * Binds a list of avatar image URLs to a RecyclerView, one icon row per URL, each inflated from
 * bar_item_party_list_attend. The adapter keeps the caller's list by reference, so that list's
 * size sets the item count and binding reads it by position.
 */
package com.prirolio.bar.party.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;

import java.util.List;

public class PartyAvatarListAdapter extends RecyclerView.Adapter<PartyAvatarListAdapter.ViewHolder> {

    private List<String> attendList;

    public PartyAvatarListAdapter(List<String> attendList) {
        this.attendList = attendList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_item_party_list_attend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An empty URL shows the placeholder drawable instead of going to the image loader. Both
        // branches set an image because holders are recycled, and this keeps a previous row's
        // avatar from staying on screen.
        if (StringUtils.isEmpty(attendList.get(position))) {
            holder.userIcon.setImageResource(R.drawable.icon_user_place_holder);
        } else {
            ImageLoaderManager.getInstance().displayImage(attendList.get(position), holder.userIcon);
        }

    }

    @Override
    public int getItemCount() {
        return attendList.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userIcon;

        public ViewHolder(View view) {
            super(view);
            // The looked-up view must be an ImageView or the cast throws. It is found once per
            // inflated view so that binding does not search the view tree again.
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
        }
    }

}
