/*
 * Binds a plain list of image URLs to image cells, one per entry, loading each through the
 * ImageLoaderManager instance. InformationDynamicAdapter passes in a list already cut to at most
 * four entries, and the item count follows the list's size.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;

import java.util.List;

public class InformationDynamicGridAdapter extends RecyclerView.Adapter<InformationDynamicGridAdapter.ViewHolder> {
    private List<String> imgList;

    public InformationDynamicGridAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_dynamic_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry goes straight to the loader, without the empty check that AvatarListAdapter
        // uses.
        ImageLoaderManager.getInstance().displayImage(imgList.get(position), holder.mainIV);
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mainIV = (ImageView) itemView.findViewById(R.id.mainIV);
        }
    }
}
