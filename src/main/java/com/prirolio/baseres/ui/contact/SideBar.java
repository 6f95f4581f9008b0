/*
 * Index of 27 entries, A to Z then "#", that splits its height into equal rows. A touch is turned
 * into a row index from the finger's y position and reported only when it lands on a new, valid
 * row; choose keeps that row so onDraw can paint it in the highlight colour. Lifting the finger or
 * a cancelled touch resets choose to -1, reports that nothing is chosen and redraws.
 */
package com.prirolio.baseres.ui.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index down the side of a contact list: A to Z, then "#" (the group of names without a
 * letter, see ContactBean). Touching or sliding over it reports the letter under the finger;
 * lifting the finger reports that no letter is chosen.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnChooseLetterChangedListener onChooseLetterChangedListener;
    /**
     * -1 means no letter is chosen, so no row is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.onChooseLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, whatever the view's size.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF9A2E") : Color.parseColor("#999999"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is shifted by half of ascent plus descent, so each letter is vertically
            // centred in its row.
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 540 and y = 100: 100 / 540 * 27 = 5.0, which gives "F". A touch just above
        // the top truncates to 0; anything further above or below gives an index outside 0 to 26.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change to a valid row is reported, so sliding within one letter sends no
                // repeated calls and out-of-range rows are ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the gesture
                // come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }
}
