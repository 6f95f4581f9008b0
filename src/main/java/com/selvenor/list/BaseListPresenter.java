package com.selvenor.list;

/**
 * Presenter
 */
public interface BaseListPresenter {

    /**
     * 刷新数据
     */
    void loadData();

    /**
     * 加载更多数据
     * @param page 需要加载的页码
     */
    void loadMore(int page);
}
