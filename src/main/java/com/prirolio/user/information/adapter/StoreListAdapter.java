/*
 * A plain RecyclerView adapter that shows one thumbnail per URL in urlList, loading each through
 * ImageLoaderManager. InformationStoreAdapter creates it for its horizontal strip and passes its
 * type, which decides whether the video icon appears.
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

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

    private List<String> urlList;

    private int type;

    public StoreListAdapter(List<String> urlList, int type) {
        this.urlList = urlList;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_store_list, parent, false);
        return new StoreListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(urlList.get(position), holder.mainIV);

        // Only IMAGE_TYPE hides the video icon; any other type shows it. Both branches set
        // visibility, so recycled holders stay consistent.
        if (type == InformationStoreAdapter.IMAGE_TYPE) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One item per URL, so an empty list gives an empty strip.
        return urlList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIV;
        ImageView videoIcon;

        public ViewHolder(View view) {
            super(view);
            mainIV = view.findViewById(R.id.mainIV);
            videoIcon = view.findViewById(R.id.videoIcon);
        }
    }
}
