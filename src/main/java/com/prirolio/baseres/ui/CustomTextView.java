/*
 * An AppCompatTextView with no behaviour of its own; the three constructors pass straight through
 * so it can be built from code or inflated from XML, with or without a default style attribute.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text badge of the user tag row (UserTag).
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
