/*
 * Converts dp to pixels rounded to nearest for non-negative dp; InitUtil.init must run first.
 */
package com.selvenor.utils;

public class ConvertUtils {
    public static int dp2px(float dp) {
        float density = InitUtil.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
