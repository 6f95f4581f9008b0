/*
 * Carries a single id, fixed at construction, naming what to refresh.
 */
package com.prirolio.baseres.event;

/**
 * @describe 评价完成，刷新对应娱乐管家
 */

public class RefreshEvaluateEvent {

    private String id;

    public RefreshEvaluateEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
