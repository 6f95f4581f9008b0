/*
 * Badge TextView that draws a rounded orange background with small white text. It hides itself
 * whenever its text is empty or exactly "0". Each constructor calls init, which applies the style,
 * attaches a watcher for later text changes and checks the current text once.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/***
 * 消息未读数控件
 */
public class RedDotTextView extends TextView {
    /**
     * Size constants are in dp and sp units and are converted per display at runtime.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#ff5301");
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int TEXT_SIZE = 12;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    private static final int PADDING_LR = 5;
    private static final int PADDING_TB = 1;

    /**
     * Re-evaluates visibility on every text change, including calls made through setCountText.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            hideWhenIsEmptyOrZero(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public RedDotTextView(Context context) {
        super(context);
        init(context);
    }

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedDotTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void hideWhenIsEmptyOrZero(String text) {
        // Only the exact text "0" hides the badge; "00" or " 0" stays visible.
        if (text == null || text.length() == 0 || "0".equalsIgnoreCase(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        // Eight values set the x and y radius for each of the four corners.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);

        drawable.getPaint().setColor(DEFAULT_BADGE_COLOR);
        setBackgroundDrawable(drawable);

        // Padding is converted as sp, so it grows with the user's font scale.
        int lf = spToPixels(PADDING_LR);
        int tb = spToPixels(PADDING_TB);

        setTextColor(TEXT_COLOR);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);

        setPadding(lf, tb, lf, tb);
        addTextChangedListener(mTextWatcher);

        // Text from XML attributes is applied by super before the watcher exists, so the initial
        // state needs this explicit check.
        String text = getText().toString();
        hideWhenIsEmptyOrZero(text);
    }

    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        // Truncates toward zero; for example, 8dp at density 2.625 gives 21.0, so 21 pixels.
        return (int) px;
    }

    private int spToPixels(int sp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * A count of 0 hides the badge, while 5 shows "5".
     */
    public void setCountText(int count) {
        setText(String.valueOf(count));
    }
}
