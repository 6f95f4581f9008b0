/*
 * Stand-in for the HorizontalRefreshLayout library (not served here): called when a pull past
 * the left or the right end starts a refresh.
 */
package xiao.free.horizontalrefreshlayout;

public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
