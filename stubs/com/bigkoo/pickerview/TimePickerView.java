/*
 * Stand-in for the Android-PickerView library (not served here): a bottom dialog with year, month,
 * day (and hour, minute) wheels kept inside the given range, reporting the chosen Date to
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * These labels are fixed for every time picker, whereas the library's Builder lets the caller
     * set its own labels.
     */
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};

    private final OnTimeSelectListener timeSelectListener;
    private final NumberPicker[] wheels;
    private final Calendar startDate;
    private final Calendar endDate;

    private TimePickerView(Builder builder) {
        // The time picker always gets the plain cancel/confirm bar, since this Builder has no
        // setLayoutRes, unlike the library's, which accepts a custom top layout.
        super(builder.context, 0, null);
        this.timeSelectListener = builder.timeSelectListener;
        if (builder.startDate != null && builder.endDate != null) {
            startDate = builder.startDate;
            endDate = builder.endDate;
        } else {
            startDate = Calendar.getInstance();
            startDate.clear();
            startDate.set(builder.startYear, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.clear();
            endDate.set(builder.endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        wheels = new NumberPicker[builder.type == Type.YEAR_MONTH_DAY ? 3 : 5];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(LABELS[i]);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateBounds();
                }
            });
        }
        setDate(Calendar.getInstance());
    }

    /**
     * Turns the wheels to the given date, or to the nearest end of the range.
     */
    public void setDate(Calendar date) {
        for (int i = 0; i < wheels.length; i++) {
            updateBounds();
            wheels[i].setValue(valueOf(date, FIELDS[i]));
        }
        updateBounds();
    }

    /**
     * Gives each wheel the values that the range allows under the wheels before it: the first
     * and last allowed ones are limited only while every earlier wheel stands at the range's
     * start (or end); days follow the chosen month's length.
     */
    private void updateBounds() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = startDate.get(Calendar.YEAR);
                max = endDate.get(Calendar.YEAR);
            } else if (field == Calendar.MONTH) {
                min = 1;
                max = 12;
            } else if (field == Calendar.DAY_OF_MONTH) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                min = 1;
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = field == Calendar.HOUR_OF_DAY ? 23 : 59;
            }
            if (atStart) {
                min = Math.max(min, valueOf(startDate, field));
            }
            if (atEnd) {
                max = Math.min(max, valueOf(endDate, field));
            }
            setBounds(wheels[i], min, Math.max(min, max));
            int value = wheels[i].getValue();
            atStart = atStart && value == valueOf(startDate, field);
            atEnd = atEnd && value == valueOf(endDate, field);
        }
    }

    private static int valueOf(Calendar calendar, int field) {
        return field == Calendar.MONTH ? calendar.get(field) + 1 : calendar.get(field);
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue());
            if (wheels.length > 3) {
                calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
                calendar.set(Calendar.MINUTE, wheels[4].getValue());
            }
            timeSelectListener.onTimeSelect(calendar.getTime(), rootView);
        }
    }

    /**
     * Only these two column sets exist here; the library's Type also has others, such as
     * HOURS_MINS and YEAR_MONTH, that this stub cannot show.
     */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
        private int startYear = 1900;
        private int endYear = 2100;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
