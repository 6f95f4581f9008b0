/*
 * Stand-in for the ConvenientBanner library (not served here): one banner page; createView makes
 * its view once, UpdateUI shows the data item at the given position in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
