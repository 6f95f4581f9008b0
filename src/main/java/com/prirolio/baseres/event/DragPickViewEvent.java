/*
 * Pairs the drag view's status with the modify flag described on its fields; the constructor sets
 * both, and setters can change them afterwards.
 */
package com.prirolio.baseres.event;

/**
 * @describe  拖拽控件事件
 */

public class DragPickViewEvent {

    //0：隐藏，1：显示
    private int status;
    //是否是进入更新页面  true：进入 false：取消或者发出请求
    private boolean isModify;

    public DragPickViewEvent(int status, boolean isModify) {
        this.status = status;
        this.isModify = isModify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }
}
