/*
 * Stand-in for the TwinklingRefreshLayout library (not served here): the pull-down header, an
 * arrow and a text that follow the pull ("下拉刷新", "释放刷新", "正在刷新").
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends FrameLayout {
    private final ImageView arrowIV;
    private final TextView refreshTV;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        arrowIV = new ImageView(context);
        content.addView(arrowIV);
        refreshTV = new TextView(context);
        refreshTV.setPadding(padding / 2, 0, 0, 0);
        content.addView(refreshTV);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        onPullingDown(0);
    }

    public void setArrowResource(int resId) {
        arrowIV.setImageResource(resId);
    }

    public void setTextColor(int color) {
        refreshTV.setTextColor(color);
    }

    /**
     * fraction is the pull distance over the distance that starts a refresh.
     */
    public void onPullingDown(float fraction) {
        arrowIV.setVisibility(View.VISIBLE);
        arrowIV.setRotation(fraction >= 1 ? 180 : 0);
        refreshTV.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        // Only hides the arrow and changes the text, where the library's SinaRefreshView shows an
        // animated loading image.
        arrowIV.setVisibility(View.GONE);
        refreshTV.setText("正在刷新");
    }
}
