package com.selvenor.list;

/**
 * The footer shown while the next page loads.
 */
public class LoadingAdapter extends HintRowAdapter {
    public LoadingAdapter() {
        super("加载中...");
    }
}
