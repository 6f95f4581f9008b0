/*
 * Immutable result flag of a table invite, set once in the constructor and read through isSuccess.
 */
package com.prirolio.baseres.event;

/**
 * @describe 邀请拼台结果
 */

public class InviteTableSuccessEvent {

    private boolean success;

    public InviteTableSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
