/*
 * A custom View that maps float values between minValue and maxValue onto a horizontal track inset
 * by the thumb radius. xOf turns a value into an x for drawing and valueOf turns a touch x back
 * into a rounded whole number. A touch down picks a thumb, then moveThumb keeps it from passing
 * the other thumb and reports every step to OnRangeChangedListener with isFromUser true, while
 * setValue reports with false. onDraw paints a grey track, the orange selected span and the thumbs
 * with optional descriptions, all sized by screen density.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that pick a range of whole numbers, or one thumb (mode 1) that picks a
 * single value, read as the range's left end. Each thumb can show a description above it; the
 * owner sets the descriptions, usually from onRangeChanged.
 */
public class RangeSeekBar extends View {
    /**
     * 单滑块
     */
    public static final int SEEKBAR_MODE_SINGLE = 1;
    /**
     * 双滑块
     */
    public static final int SEEKBAR_MODE_RANGE = 2;

    private int mSeekBarMode = SEEKBAR_MODE_RANGE;
    private float minValue = 0;
    private float maxValue = 100;
    /**
     * In range mode setValue and moveThumb keep leftValue at or below rightValue; setRange resets
     * both to the ends.
     */
    private float leftValue = 0;
    private float rightValue = 100;
    private String leftDescription;
    private String rightDescription;
    private boolean showHintAlways;
    private boolean showHintBG = true;
    private OnRangeChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private final float lineHeight;
    /**
     * The thumb being dragged: 0 none, 1 left, 2 right.
     */
    private int touchedThumb = 0;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the thumb radius is 24px and the track 6px tall.
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
        paint.setTextSize(12 * density);
    }

    /**
     * Sets the selectable values and moves the thumbs to both ends.
     */
    public void setRange(int min, int max) {
        // Unlike setValue, this does not notify the listener.
        minValue = min;
        maxValue = max;
        leftValue = min;
        rightValue = max;
        invalidate();
    }

    /**
     * Moves the thumbs; the listener hears of it with isFromUser false.
     */
    public void setValue(int low, int high) {
        // Low is clamped into [min, max] first, then high into [left, max]; with range 0..100,
        // setValue(80, 30) gives left 80 and right 80.
        leftValue = Math.max(minValue, Math.min(low, maxValue));
        rightValue = Math.max(leftValue, Math.min(high, maxValue));
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
        invalidate();
    }

    /**
     * @param mode {@link #SEEKBAR_MODE_SINGLE} or {@link #SEEKBAR_MODE_RANGE}
     */
    public void setmSeekBarMode(int mode) {
        mSeekBarMode = mode;
        invalidate();
    }

    /**
     * {left value, right value}; in single mode the left value is the pick.
     */
    public float[] getCurrentRange() {
        // A fresh array on each call; changing it does not move the thumbs.
        return new float[]{leftValue, rightValue};
    }

    public void setLeftProgressDescription(String description) {
        leftDescription = description;
        invalidate();
    }

    public void setRightProgressDescription(String description) {
        rightDescription = description;
        invalidate();
    }

    /**
     * true: descriptions always show; false: only while a thumb is dragged.
     */
    public void setShowHintAlways(boolean showHintAlways) {
        this.showHintAlways = showHintAlways;
        invalidate();
    }

    /**
     * Whether the descriptions sit on a rounded background.
     */
    public void setShowHintBG(boolean showHintBG) {
        this.showHintBG = showHintBG;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus 28dp of room above for the descriptions, plus vertical padding: at
        // density 2 that is 48 + 56 = 104px before padding. The width follows the parent's spec.
        int height = (int) (thumbRadius * 2 + 28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Both track ends are inset by the thumb radius so a thumb at either end stays inside the
     * padding.
     */
    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /**
     * Linear mapping; with min 0, max 100 and a track from 100 to 500, value 25 lands at x 200. A
     * zero span puts every value at the left end instead of dividing by zero.
     */
    private float xOf(float value) {
        float span = maxValue - minValue;
        float percent = span == 0 ? 0 : (value - minValue) / span;
        return lineLeft() + percent * (lineRight() - lineLeft());
    }

    /**
     * The whole number nearest to a touch at x.
     */
    private float valueOf(float x) {
        // The percentage is clamped to 0..1, so touches past either end snap to min or max. With
        // min 18, max 60 and a 420px track starting at 30, a touch at 135 gives 0.25, so 18 + 10.5
        // = 28.5, rounded to 29.
        float width = lineRight() - lineLeft();
        float percent = width <= 0 ? 0 : (x - lineLeft()) / width;
        percent = Math.max(0, Math.min(1, percent));
        return Math.round(minValue + percent * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumbs sit at the bottom, leaving the space above for the descriptions.
        float centerY = getHeight() - getPaddingBottom() - thumbRadius;
        float leftX = xOf(leftValue);
        // In single mode the selected span runs from the track start (see selectedLeft) to the one
        // thumb.
        float rightX = mSeekBarMode == SEEKBAR_MODE_SINGLE ? leftX : xOf(rightValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawRect(lineLeft(), centerY - lineHeight / 2, lineRight(), centerY + lineHeight / 2, paint);
        paint.setColor(Color.parseColor("#FF9A2E"));
        float selectedLeft = mSeekBarMode == SEEKBAR_MODE_SINGLE ? lineLeft() : leftX;
        canvas.drawRect(selectedLeft, centerY - lineHeight / 2, rightX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, leftX, centerY, leftDescription, touchedThumb == 1);
        if (mSeekBarMode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, rightX, centerY, rightDescription, touchedThumb == 2);
        }
    }

    /**
     * paint is shared by every drawing step, so style, width and color are set again before each
     * shape: a white disc, then a 1dp orange ring of the same radius.
     */
    private void drawThumb(Canvas canvas, float x, float centerY, String description, boolean touched) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, centerY, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#FF9A2E"));
        canvas.drawCircle(x, centerY, thumbRadius, paint);

        if (description != null && (showHintAlways || touched)) {
            paint.setStyle(Paint.Style.FILL);
            float textWidth = paint.measureText(description);
            // The baseline sits 8dp above the thumb's top; the background reaches one text size
            // plus 2dp above it and 4dp below, 6dp wider than the text on each side, with 4dp
            // corners.
            float baseline = centerY - thumbRadius - 8 * density;
            if (showHintBG) {
                paint.setColor(Color.parseColor("#FF9A2E"));
                RectF bg = new RectF(x - textWidth / 2 - 6 * density, baseline - paint.getTextSize() - 2 * density,
                        x + textWidth / 2 + 6 * density, baseline + 4 * density);
                canvas.drawRoundRect(bg, 4 * density, 4 * density, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.parseColor("#FF9A2E"));
            }
            canvas.drawText(description, x - textWidth / 2, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Computed for every event before the switch, so down and move both use the same clamped,
        // rounded value.
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; in single mode always the left one.
                if (mSeekBarMode == SEEKBAR_MODE_SINGLE
                        || Math.abs(event.getX() - xOf(leftValue)) <= Math.abs(event.getX() - xOf(rightValue))) {
                    // A tie, such as both thumbs on one spot, goes to the left thumb; moveThumb
                    // may hand the drag to the right one.
                    touchedThumb = 1;
                } else {
                    touchedThumb = 2;
                }
                // Keeps a scrolling parent from stealing the drag; released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the touched thumb hides descriptions that show only while dragging, and
                // invalidate redraws without them.
                touchedThumb = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        // Other actions, such as a second pointer going down, fall through to View's default
        // handling.
        return super.onTouchEvent(event);
    }

    /**
     * A thumb cannot pass the other one.
     */
    private void moveThumb(float value) {
        // Without this the thumbs would lock: with both at 50, a drag to 40 moves the left thumb
        // and a drag to 60 the right one, where each clamp would otherwise stop at the other.
        if (mSeekBarMode == SEEKBAR_MODE_RANGE && touchedThumb != 0 && leftValue == rightValue) {
            // Thumbs on the same spot: take the one on the side the touch moves to.
            touchedThumb = value < leftValue ? 1 : value > rightValue ? 2 : touchedThumb;
        }
        if (touchedThumb == 1) {
            // In single mode the value is not clamped against rightValue.
            leftValue = mSeekBarMode == SEEKBAR_MODE_SINGLE ? value : Math.min(value, rightValue);
        } else if (touchedThumb == 2) {
            rightValue = Math.max(value, leftValue);
        }
        // Called on every move event, even when the rounded value has not changed.
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
        invalidate();
    }

    public interface OnRangeChangedListener {
        /**
         * min and max carry the left and right values; in single mode min is the pick.
         */
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
