package com.prirolio.baseres.im.avchat.widgets;

/**
 * Declaration order is DISABLE, OFF, ON, so ordinal() gives 0, 1 and 2.
 */
public enum ToggleState {

    DISABLE,    // 不可用
    OFF,    // 未开启
    ON  // 已开启

}
