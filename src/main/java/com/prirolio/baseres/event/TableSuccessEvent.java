/*
 * Reports one table by id; cancel starts false, so a booking is the default and a cancellation
 * needs setCancel(true) before the event is read.
 */
package com.prirolio.baseres.event;

/**
 * @describe 订台成功或下桌取消
 */

public class TableSuccessEvent {

    private String tableId;
    //true：下桌取消
    private boolean cancel;

    public TableSuccessEvent(String tableId) {
        this.tableId = tableId;
    }

    public String getTableId() {
        return tableId;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
