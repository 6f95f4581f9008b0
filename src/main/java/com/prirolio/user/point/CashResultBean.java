package com.prirolio.user.point;

import android.support.annotation.Keep;

/**
 * Answer of a point withdrawal: the points left.
 */
@Keep
public class CashResultBean {
    private int point;

    public int getPoint() {
        return point;
    }
}
