/*
 * Shows up to three image URLs as a row of thumbnails; each bind passes the URL at that position
 * and the item's ImageView to ImageLoaderManager. UserCenterSourceAdapter creates a new instance
 * on every bind of its image and video library rows, passing that role's image or video list.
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
 * 用户中心 图片适配器
 */
public class UserCenterImageAdapter extends RecyclerView.Adapter<UserCenterImageAdapter.ViewHolder> {

    private List<String> beanList;

    public UserCenterImageAdapter(List<String> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(beanList.get(position), holder.imageIV);
    }

    @Override
    public int getItemCount() {
        // Caps the strip at three, so a list of five URLs shows positions 0 to 2 and an empty list
        // shows nothing.
        return beanList.size() <= 3 ? beanList.size() : 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIV;

        public ViewHolder(View view) {
            super(view);
            imageIV = ((ImageView) view.findViewById(R.id.imageIV));
        }
    }
}
