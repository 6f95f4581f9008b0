package com.prirolio.baseres.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implement this to add support for headers in your RecyclerView.
 *
 * @param <HeaderViewHolder> A subclass of {@link RecyclerView.ViewHolder}
 */
public interface StickyHeadersAdapter<HeaderViewHolder extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new RecyclerView.ViewHolder to display a header.
     *
     * @param parent The ViewGroup that these ViewHolders are contained within
     * @return A new ViewHolder that can layout the header
     */
    HeaderViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Updates the contents of a ViewHolder to display the header for a position of the item.
     *
     * @param viewholder The ViewHolder which should be updated to represent the header of the item at the given position
     * @param position   The position of the item within the adapter's data set
     */
    void onBindViewHolder(HeaderViewHolder viewholder, int position);
}
