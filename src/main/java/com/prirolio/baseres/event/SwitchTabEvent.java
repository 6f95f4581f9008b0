/*
 * Names the tab to switch to; HOME_TAB and TAB0 share the value 0, and BAR_TAB and TAB1 share 1.
 */
package com.prirolio.baseres.event;

public class SwitchTabEvent {
    public static final int HOME_TAB = 0;
    public static final int BAR_TAB = 1;
    public static final int TAB0 = 0;
    public static final int TAB1 = 1;

    public SwitchTabEvent(int switchTab) {
        this.switchTab = switchTab;
    }

    /**
     * This -1 is assigned before the constructor body runs, and the constructor then replaces it.
     */
    private int switchTab = -1;

    public int getSwitchTab() {
        return switchTab;
    }

    public void setSwitchTab(int switchTab) {
        this.switchTab = switchTab;
    }
}
