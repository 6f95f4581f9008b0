package com.prirolio.baseres.stickyheaders;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a sticky header view is clicked.
 */
public interface OnHeaderClickListener {

    /**
     * Called when a sticky header has been clicked.
     *
     * @param headerView The view belonging to the clicked header.
     * @param headerId   The id of the header that was clicked.
     */
    void onHeaderClick(View headerView, long headerId);
}
