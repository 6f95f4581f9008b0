/*
 * Draws a thin line that fills from the left in proportion to a value clamped to 0–100, with the
 * percentage text right after the filled part and the unreached line after the text. setProgress
 * stores the clamped value and asks for a redraw; onMeasure sizes the height from the text size;
 * onDraw places every part from the current width on each pass. CustomWebChromeClient feeds it
 * each page-load progress report.
 */
package com.prirolio.baseres.ui.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal progress bar (0 to 100) with the percentage written at the end of the reached
 * part.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;

    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#FF9A2E"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#FF9A2E"));
        textPaint.setTextSize(10 * density);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, not rejected: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is as tall as the text plus 4 dp, and resolveSize still lets the parent's
        // height constraint win.
        int height = (int) (textPaint.getTextSize() + 4 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float barHeight = 2 * density;
        float centerY = getHeight() / 2f;
        // The width left after the text and its 2 dp gap on each side is what the filled part can
        // span, so the text never runs off the right edge.
        float available = getWidth() - textWidth - 4 * density;
        // With width 400 px, density 2 and a 30 px wide "50%": available = 400 - 30 - 8 = 362 and
        // reachedEnd = 181.
        float reachedEnd = available * progress / MAX;

        canvas.drawRect(0, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        // Subtracting half of ascent plus descent (ascent is negative) moves the baseline so the
        // glyphs sit centred on the line.
        canvas.drawText(text, reachedEnd + 2 * density, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 4 * density;
        // At 100 the unreached part would start exactly at the width, so it is skipped.
        if (unreachedStart < getWidth()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, getWidth(), centerY + barHeight / 2, unreachedPaint);
        }
    }
}
