/*
 * Carries an UnreadBean for the red-dot refresh; the bean is held by reference and can be replaced
 * through the setter.
 */
package com.prirolio.baseres.event;

import com.prirolio.baseres.bean.UnreadBean;

/**
 * @describe 红点事件
 */

public class RefreshUnreadEvent {
    private UnreadBean bean;

    public RefreshUnreadEvent(UnreadBean bean) {
        this.bean = bean;
    }

    public UnreadBean getBean() {
        return bean;
    }

    public void setBean(UnreadBean bean) {
        this.bean = bean;
    }
}
