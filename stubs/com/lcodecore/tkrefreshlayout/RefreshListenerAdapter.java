/*
 * Stand-in for the TwinklingRefreshLayout library (not served here): the listener that
 * TwinklingRefreshLayout calls when a pull-to-refresh or a pull-to-load-more starts.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
