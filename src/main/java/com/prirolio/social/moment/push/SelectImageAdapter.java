/*
 * Displays a list of picture paths, one per grid cell; the Add_TYPE_ICON marker draws an add
 * button instead of loading an image. Only a tap on the marker cell calls the registered
 * OnAddImageListener, and other cells ignore taps. The list is shared by reference with the
 * caller, so setImgList is what refreshes the view.
 */
package com.prirolio.social.moment.push;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.social.R;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {
    private List<String> imgList;
    private OnAddImageListener onAddImageListener;
    /**
     * Compared by value with StringUtils.equals, so it must not match any real path.
     */
    public static final String Add_TYPE_ICON="Add_TYPE_ICON";
    public SelectImageAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path= imgList.get(position);
        if (StringUtils.equals(path,Add_TYPE_ICON)){
            holder.mainIV.setImageResource(R.drawable.comment_icon_add);
        }else {
            ImageLoaderManager.getInstance().displayImage(imgList.get(position),holder.mainIV);
        }

        holder.mainIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path is captured at each bind, so the check uses the item shown in this cell;
                // with no listener set, the tap does nothing.
                if (StringUtils.equals(path,Add_TYPE_ICON)){
                    if (onAddImageListener!=null)
                    onAddImageListener.onAdd();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    /**
     * notifyDataSetChanged redraws every cell, since the caller may have removed or appended
     * entries at any position.
     */
    public void setImgList(List<String> imgList) {
        this.imgList=imgList;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return imgList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIV;
        public ViewHolder(View view) {
            super(view);
            mainIV=view.findViewById(R.id.mainIV);
        }
    }

    interface OnAddImageListener{
        void onAdd();
    }

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }
}
