/*
 * View contract whose showData receives a result of type T.
 */
package com.prirolio.baseres.base;

public  interface BaseView<T> {

    void showData(T data);

}
