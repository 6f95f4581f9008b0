/*
 * Grid adapter for the comment images, drawing each path in the list and drawing the sentinel
 * Add_TYPE_ICON entry as an add button. It holds the list passed in by reference rather than a
 * copy. A tap on the sentinel cell calls back to the owning screen through OnAddImageListener,
 * which opens the picker.
 */
package com.prirolio.user.order.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    /**
     * Marker string stored in the image list in place of a path, to stand for the add button.
     */
    public static final String Add_TYPE_ICON = "Add_TYPE_ICON";
    private List<String> imgList;
    private OnAddImageListener onAddImageListener;

    public SelectImageAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_comment_image,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is captured as final so the click handler below compares the value bound for
        // this position.
        final String path = imgList.get(position);
        if (StringUtils.equals(path, Add_TYPE_ICON)) {
            holder.mainIV.setImageResource(R.drawable.comment_icon_add);
        } else {
            ImageLoaderManager.getInstance().displayImage(imgList.get(position), holder.mainIV);
        }

        holder.mainIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add cell reacts to taps, and nothing happens if no listener is set.
                if (StringUtils.equals(path, Add_TYPE_ICON)) {
                    if (onAddImageListener != null) {
                        onAddImageListener.onAdd();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    /**
     * Replaces the list reference and redraws every cell.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }

    interface OnAddImageListener {

        void onAdd();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;

        public ViewHolder(View view) {
            super(view);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
        }

    }

}
