/*
 * Stand-in for the SimpleRatingBar library (not served here): draws five stars, filled up to the
 * rating (partly for a fraction), and unless it is an indicator lets a touch set the rating to
 * the touched star, reporting each change to OnRatingBarChangeListener.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    /**
     * The star count is fixed at five, where the library lets srb_numberOfStars or
     * setNumberOfStars change it.
     */
    private static final int NUMBER_OF_STARS = 5;
    private static final int FILL_COLOR = 0xffffb300;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private float rating;
    private boolean isIndicator;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                getResources().getDisplayMetrics());
        fillPaint.setColor(FILL_COLOR);
        emptyPaint.setColor(Color.LTGRAY);
        borderPaint.setColor(FILL_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(defaultStarSize / 16f);
        // Only srb_rating and srb_isIndicator are read from the layout; the library's other
        // attributes, such as srb_starSize, srb_fillColor and srb_borderColor, are ignored here,
        // so the fixed size and colors above always apply.
        if (attrs != null) {
            TypedArray ratingArray = layoutAttr(attrs, "srb_rating");
            rating = Math.max(0, Math.min(NUMBER_OF_STARS, ratingArray.getFloat(0, 0)));
            ratingArray.recycle();
            TypedArray indicatorArray = layoutAttr(attrs, "srb_isIndicator");
            isIndicator = indicatorArray.getBoolean(0, false);
            indicatorArray.recycle();
        }
    }

    /**
     * Reads app:srb_rating / app:srb_isIndicator from the layout. The attributes are looked up by
     * name in the app's resources, so this class needs no R of its own.
     */
    private TypedArray layoutAttr(AttributeSet attrs, String name) {
        int attrId = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return getContext().obtainStyledAttributes(attrs, new int[]{attrId});
    }

    public float getRating() {
        return rating;
    }

    /**
     * Keeps the rating within 0 and the number of stars.
     */
    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        this.rating = Math.max(0, Math.min(NUMBER_OF_STARS, rating));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, fromUser);
        }
    }

    public void setIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(defaultStarSize * NUMBER_OF_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultStarSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float starSize() {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, top, size * 0.9f);
            canvas.drawPath(starPath, emptyPaint);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /**
     * A five-pointed star inside the square at (left, top) of the given side.
     */
    private void buildStar(float left, float top, float side) {
        starPath.reset();
        float cx = left + side / 2;
        float cy = top + side / 2;
        float outer = side / 2;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        float size = starSize();
        if (size <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The touched star and all before it are filled.
                float stars = (float) Math.ceil((event.getX() - getPaddingLeft()) / size);
                stars = Math.max(0, Math.min(NUMBER_OF_STARS, stars));
                if (stars != rating) {
                    setRating(stars, true);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
