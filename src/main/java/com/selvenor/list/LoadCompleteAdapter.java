package com.selvenor.list;

/**
 * The footer shown once paging has ended.
 */
public class LoadCompleteAdapter extends HintRowAdapter {
    public LoadCompleteAdapter() {
        super("没有更多了");
    }
}
