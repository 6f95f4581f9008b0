/*
 * Base adapter for the swipeable user cards. Subclasses supply a background image URL for each
 * position, which UserViewLayout reads. The base onBindViewHolder reports each bound position to
 * an optional listener, so a subclass that overrides it must call super to keep that report.
 */
package com.prirolio.baseres.ui.user;

import android.support.v7.widget.RecyclerView;

/**
 * 用户界面适配器
 */
public abstract class UserViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnPositionListener onPositionListener;

    /**
     * 获取图片url
     */
    public abstract String getImageUrl(int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (onPositionListener != null) {
            onPositionListener.onPosition(position);
        }
    }

    public void setOnPositionListener(OnPositionListener onPositionListener) {
        this.onPositionListener = onPositionListener;
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }
}
