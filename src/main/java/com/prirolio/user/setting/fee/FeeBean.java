package com.prirolio.user.setting.fee;

import android.support.annotation.Keep;

/**
 * One selectable call fee: the coins per minute the caller pays and what the callee earns of it.
 */
@Keep
public class FeeBean {
    private int cost;
    private int income;

    public int getCost() {
        return cost;
    }

    public int getIncome() {
        return income;
    }
}
