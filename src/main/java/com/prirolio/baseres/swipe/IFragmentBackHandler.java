/*
 * Contract for a fragment to claim a back press before its host acts on it.
 */
package com.prirolio.baseres.swipe;

public interface IFragmentBackHandler {
    /**
     * 如果Fragment及其子Fragment（目前不支持子子或者更孙辈Fragment）、嵌套子Fragment等优先处理了back事件，需要返回true
     */
    boolean onBackPressed();
}
