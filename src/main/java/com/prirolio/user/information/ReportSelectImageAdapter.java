/*
 * RecyclerView adapter for the images picked for a report. Each entry is either an image path,
 * loaded into the item's ImageView, or the Add_TYPE_ICON marker, which shows an add icon and, when
 * tapped, calls the registered OnAddImageListener. The caller owns the list: setImgList swaps it
 * and refreshes, and getImgList returns the same reference.
 */
package com.prirolio.user.information;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

public class ReportSelectImageAdapter extends RecyclerView.Adapter<ReportSelectImageAdapter.ViewHolder> {

    private List<String> imgList;

    /**
     * Marker entry for the add tile; entries are compared to it by string equality.
     */
    public static final String Add_TYPE_ICON = "Add_TYPE_ICON";

    public ReportSelectImageAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_report_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = imgList.get(position);

        if (StringUtils.equals(path, Add_TYPE_ICON)) {
            holder.mainIV.setImageResource(R.drawable.comment_icon_add);
        } else {
            ImageLoaderManager.getInstance().displayImage(imgList.get(position), holder.mainIV);
        }

        // Only the add tile reacts to taps; image tiles do nothing. The listener is read at click
        // time, so it can be set after binding.
        holder.mainIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.equals(path, Add_TYPE_ICON)) {
                    if (onAddImageListener != null)
                        onAddImageListener.onAdd();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The marker counts as an item, so two paths plus the marker give three tiles.
        return imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;

        public ViewHolder(View view) {
            super(view);

            mainIV = (ImageView) view.findViewById(R.id.mainIV);
        }
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return imgList;
    }

    interface OnAddImageListener {
        void onAdd();
    }

    private OnAddImageListener onAddImageListener;

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }
}
