/*
 * Builds its own two children in code: a 24 dp wide SideBar along the right edge and an 80 dp
 * square hint, hidden, in the centre. It registers itself as the SideBar's listener, shows the
 * chosen letter in the hint while a letter is held and hides it when the choice ends. Both calls
 * are then passed on to the outer listener when one is set.
 */
package com.prirolio.baseres.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A SideBar at the right edge plus a large hint in the middle that shows the letter being chosen.
 * Meant to be laid over the list it indexes; the listener gets the SideBar's letters.
 */
public class HintSideBar extends RelativeLayout implements SideBar.OnChooseLetterChangedListener {
    private TextView hintTV;
    private SideBar.OnChooseLetterChangedListener onChooseLetterChangedListener;

    public HintSideBar(Context context) {
        this(context, null);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;

        SideBar sideBar = new SideBar(context);
        LayoutParams sideParams = new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT);
        sideParams.addRule(ALIGN_PARENT_RIGHT);
        addView(sideBar, sideParams);
        // Registering itself here is what lets the hint follow the finger; the outer listener is
        // only reached through this class.
        sideBar.setOnChooseLetterChangedListener(this);

        hintTV = new TextView(context);
        hintTV.setTextColor(Color.WHITE);
        hintTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        hintTV.setGravity(Gravity.CENTER);
        hintTV.setBackgroundColor(Color.parseColor("#99000000"));
        // Stays hidden until the first letter is chosen.
        hintTV.setVisibility(GONE);
        LayoutParams hintParams = new LayoutParams((int) (80 * density), (int) (80 * density));
        hintParams.addRule(CENTER_IN_PARENT);
        addView(hintTV, hintParams);
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
        this.onChooseLetterChangedListener = listener;
    }

    @Override
    public void onChooseLetter(String s) {
        // Each new letter replaces the hint text and makes sure it is shown.
        hintTV.setText(s);
        hintTV.setVisibility(View.VISIBLE);
        // The outer listener is optional; without it only the hint reacts.
        if (onChooseLetterChangedListener != null) {
            onChooseLetterChangedListener.onChooseLetter(s);
        }
    }

    @Override
    public void onNoChooseLetter() {
        // The hint disappears when the finger lifts or the touch is cancelled.
        hintTV.setVisibility(View.GONE);
        if (onChooseLetterChangedListener != null) {
            onChooseLetterChangedListener.onNoChooseLetter();
        }
    }
}
