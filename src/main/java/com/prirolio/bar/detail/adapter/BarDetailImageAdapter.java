/*
 * Shows a vertical run of images, one row per URL in imgList, laid out by a LinearLayoutHelper in
 * its own vlayout section. Each bind hands the URL at that row's position to the shared image
 * loader for the row's ImageView.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.bar.R;

import java.util.List;

public class BarDetailImageAdapter extends DelegateAdapter.Adapter<BarDetailImageAdapter.ViewHolder> {

    /**
     * Held by reference and read on every getItemCount call, so it must be non-null. Changes show
     * only after the adapter is notified.
     */
    private List<String> imgList;

    public BarDetailImageAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_detail_img, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes imgList directly, so it stays below imgList.size() as long as the
        // count and the list agree.
        ImageLoaderManager.getInstance().displayImage(imgList.get(position), holder.mainIV);
    }

    public int getItemCount() {
        return imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;

        ViewHolder(View view) {
            super(view);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
        }
    }
}
