package com.prirolio.baseres.stickyheaders;

import android.support.v7.widget.RecyclerView;

/**
 * Builds the sticky headers decoration of a list: the list, its items adapter and the adapter of
 * its headers.
 */
public class StickyHeadersBuilder {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private StickyHeadersAdapter headersAdapter;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    /**
     * The decoration still has to be added to the list (addItemDecoration).
     */
    public StickyHeadersItemDecoration build() {
        return new StickyHeadersItemDecoration(recyclerView, adapter, headersAdapter);
    }
}
