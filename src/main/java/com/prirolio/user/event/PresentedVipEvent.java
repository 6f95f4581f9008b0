/*
 * Holds a tab index and a FollowBean together as one mutable value; TAB0 and TAB1 name the two tab
 * values, the constructor sets both fields, and the setters can replace either later.
 */
package com.prirolio.user.event;

import com.prirolio.user.follow.list.FollowBean;

public class PresentedVipEvent {
    public final static int TAB0 = 0;
    public final static int TAB1 = 1;

    private int switchTab = -1;
    private FollowBean bean;

    public PresentedVipEvent(int switchTab,FollowBean bean) {
        this.switchTab = switchTab;
        this.bean = bean;
    }

    public int getSwitchTab() {
        return switchTab;
    }

    public void setSwitchTab(int switchTab) {
        this.switchTab = switchTab;
    }

    public FollowBean getBean() {
        return bean;
    }

    public void setBean(FollowBean bean) {
        this.bean = bean;
    }
}
