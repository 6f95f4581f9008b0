/*
 * Stand-in for the NetEase IM UI kit (not served here): a RecyclerView adapter over a list of items.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected final Context mContext;
    protected final List<T> mData;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.mContext = recyclerView.getContext();
        this.mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
