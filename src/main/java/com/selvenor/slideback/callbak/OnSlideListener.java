/*
 * Public slide-back callbacks for opening, drag-closing and slide progress as a fraction between 0
 * and 1.
 */
package com.selvenor.slideback.callbak;

import android.support.annotation.FloatRange;

public interface OnSlideListener{

    /**
     * 打开侧滑
     */
    void onOpen();
    /**
     * 拖动关闭侧滑
     */
    void onClose();

    /**
     * 拖动时 回调值:0 - 1
     */
    void onSlide(@FloatRange(from = 0f, to = 1f) float percent);

}
