package com.selvenor.list;

/**
 * The row shown when the first load failed.
 */
public class ErrorDataAdapter extends HintRowAdapter {
    public ErrorDataAdapter() {
        super("加载失败");
    }
}
