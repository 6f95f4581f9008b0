/*
 * Shows a horizontal row of equal-width day cells for a date range and remembers which cell was
 * tapped. setRange rebuilds the cells together with a parallel list of dates. Each cell's click
 * listener holds its own index and passes it to select. select repaints every cell and stores
 * selectPos, and getSelectedDate reads the date at that index. The row stays empty until setRange
 * is called.
 */
package com.prirolio.bar.detail.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.bar.R;
import com.selvenor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A row of day cells, one for each day from the range's first to its last day. Tapping a day
 * selects it; getSelectedDate is null until a day is tapped.
 */
public class WeekCalendarView extends LinearLayout {
    /**
     * Indexed by DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1 and Saturday as 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Parallel to cells: index i of both lists is the same day.
     */
    private List<Date> dates = new ArrayList<>();
    private List<TextView> cells = new ArrayList<>();
    /**
     * -1 means no day is selected; getSelectedDate then returns null.
     */
    private int selectPos = -1;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the days from min to max, both included, and clears the selection.
     */
    public void setRange(Calendar min, Calendar max) {
        removeAllViews();
        dates.clear();
        cells.clear();
        selectPos = -1;
        Calendar day = Calendar.getInstance();
        // Works on a copy, so the day.add below never moves the caller's min.
        day.setTimeInMillis(min.getTimeInMillis());
        // The same-day test keeps max's own day when min's time of day is later than max's.
        // Example: min Monday 10:00 and max Wednesday 09:00 give Monday, Tuesday, and Wednesday
        // 10:00, which is after max but on the same day. If min falls on a later day than max, no
        // cell is built.
        while (!day.after(max) || isSameDay(day, max)) {
            // Copied into a final local so each click listener keeps the index of its own cell.
            final int position = dates.size();
            dates.add(day.getTime());
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + TimeUtils.date2String(day.getTime(), "MM-dd"));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Zero width with weight 1 gives every cell an equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells.add(cell);
            // Stops the loop on max's day.
            if (isSameDay(day, max)) {
                break;
            }
            day.add(Calendar.DATE, 1);
        }
        // No index matches -1, so this paints every cell as unselected.
        select(-1);
    }

    /**
     * Highlights only the cell at position and resets all the others, so exactly one cell looks
     * selected, or none for -1.
     */
    private void select(int position) {
        selectPos = position;
        for (int i = 0; i < cells.size(); i++) {
            if (i == position) {
                cells.get(i).setBackgroundResource(R.drawable.shape_orange_grad_vert);
                cells.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                cells.get(i).setBackgroundResource(R.drawable.table_item_normal);
                cells.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.text_item_detail));
            }
        }
    }

    /**
     * Compares the calendar day only and ignores the time; each Calendar uses its own time zone
     * fields.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public Date getSelectedDate() {
        return selectPos == -1 ? null : dates.get(selectPos);
    }
}
