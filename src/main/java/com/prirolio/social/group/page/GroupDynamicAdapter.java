/*
 * Shows a row of images for a group's dynamic feed. A null entry in the image list is drawn as a
 * count tile showing the number given to the constructor, in place of an image.
 */
package com.prirolio.social.group.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.social.R;

import java.util.List;

public class GroupDynamicAdapter extends RecyclerView.Adapter<GroupDynamicAdapter.ViewHolder> {

    /**
     * This value is shown on every null entry, not per position.
     */
    private int number;
    /**
     * A null entry marks a count tile, and it still adds one to the item count.
     */
    private List<String> imgList;

    public GroupDynamicAdapter(int number, List<String> imgList) {
        this.number = number;
        this.imgList = imgList;
    }

    @Override
    public GroupDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_group_dynamic, parent, false);
        return new GroupDynamicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupDynamicAdapter.ViewHolder holder, int position) {
        String url = imgList.get(position);
        // Each branch sets the count area's visibility, because recycled holders may have shown
        // the other kind of tile before.
        if (url != null) {
            holder.numberLayout.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayImage(url, holder.mainIV);
        } else {
            holder.numberLayout.setVisibility(View.VISIBLE);
            // The number is converted to text explicitly. Passing the int itself to setText would
            // be taken as a resource id.
            holder.numberTV.setText(String.valueOf(number));
        }
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;
        LinearLayout numberLayout;
        TextView numberTV;

        public ViewHolder(View view) {
            super(view);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            numberLayout = (LinearLayout) view.findViewById(R.id.numberLayout);
            numberTV = (TextView) view.findViewById(R.id.numberTV);
        }
    }
}
