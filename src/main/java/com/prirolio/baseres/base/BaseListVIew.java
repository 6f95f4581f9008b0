/*
 * Extends BaseView with showMoreData, a second delivery path for the same T.
 */
package com.prirolio.baseres.base;

public interface BaseListVIew<T> extends BaseView<T> {

    void showMoreData(T data);
}
