/*
 * Builds a reservation picker with three parts: a date range on a week calendar, arrival times in
 * 5-minute steps, and party sizes. Each time and size row has three preset labels and a fourth
 * label that shows or hides a range seek bar. initEvent wires the label clicks, then reads the
 * fragment arguments to fill the date range, the time list and the size presets, so the views must
 * already be bound. Clicks and seek bar moves write selectTimeStr and selectNumStr, which
 * getResultData later collects together with the calendar's selected date.
 */
package com.prirolio.bar.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.base.BasicFragment;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.view.WeekCalendarView;
import com.prirolio.baseres.ui.RangeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BarReserveRecomFragment extends BasicFragment {
    private View arriveNumLayout;
    private TextView arriveNum1TV, arriveNum2TV, arriveNum3TV, arriveNum4TV;
    private View arriveTimeLayout;
    private TextView arriveTime1TV, arriveTime2TV, arriveTime3TV, arriveTime4TV;
    private WeekCalendarView weekCalendarView;
    /**
     * Index-aligned with arriveTimeList: label i shows entry i, and index 3 is the label that
     * toggles the seek bar.
     */
    private ArrayList<TextView> timeTVList = new ArrayList<>();
    private ArrayList<TextView> numTVList = new ArrayList<>();
    private RangeSeekBar timeSeekBar, numSeekBar;
    /**
     * Whether the time or size seek bar is showing; both start false, so the bars are hidden once
     * their posted visibility runnables run.
     */
    private boolean isShowTimeBar, isShowNumBar;
    /**
     * Current selections as display strings; they stay null until a label click or a seek bar
     * change sets them.
     */
    private String selectTimeStr, selectNumStr, selectDateStr;
    /**
     * Filled by setArriveTime; the time seek bar's positions are indices into this list.
     */
    private List<String> arriveTimeList = new ArrayList<>();
    /**
     * Holds the three preset size strings plus the fourth label's text; selectArriveNum copies an
     * entry into selectNumStr for positions 0 to 2.
     */
    private List<String> arriveNumList = new ArrayList<>();
    @Override
    public int setLayout() {
        return R.layout.bar_act_bar_detail_recom_reserve;
    }

    @Override
    public void initView() {
        // initEvent calls methods on these views, so initView has to run first or it fails with
        // null references.
        arriveTimeLayout = obtainView(R.id.arriveTimeLayout);
        arriveTime1TV = (TextView) obtainView(R.id.arriveTime1TV);
        arriveTime2TV = (TextView) obtainView(R.id.arriveTime2TV);
        arriveTime3TV = (TextView) obtainView(R.id.arriveTime3TV);
        arriveTime4TV = (TextView) obtainView(R.id.arriveTime4TV);
        timeSeekBar = (RangeSeekBar) obtainView(R.id.timeSeekBar);
        arriveNumLayout = obtainView(R.id.arriveNumLayout);
        arriveNum1TV = (TextView) obtainView(R.id.arriveNum1TV);
        arriveNum2TV = (TextView) obtainView(R.id.arriveNum2TV);
        arriveNum3TV = (TextView) obtainView(R.id.arriveNum3TV);
        arriveNum4TV = (TextView) obtainView(R.id.arriveNum4TV);
        numSeekBar = (RangeSeekBar) obtainView(R.id.numSeekBar);
        weekCalendarView = (WeekCalendarView) obtainView(R.id.weekCalendarView);
    }

    @Override
    public void initEvent() {
        // The order added here sets the index passed to selectArriveTime, so the fourth label ends
        // up at index 3.
        timeTVList.add(arriveTime1TV);
        timeTVList.add(arriveTime2TV);
        timeTVList.add(arriveTime3TV);
        timeTVList.add(arriveTime4TV);
        arriveTime1TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveTime(0);
            }
        });
        arriveTime2TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveTime(1);
            }
        });
        arriveTime3TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveTime(2);
            }
        });
        arriveTime4TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveTime(3);
            }
        });
        numTVList.add(arriveNum1TV);
        numTVList.add(arriveNum2TV);
        numTVList.add(arriveNum3TV);
        numTVList.add(arriveNum4TV);
        arriveNum1TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveNum(0);
            }
        });
        arriveNum2TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveNum(1);
            }
        });
        arriveNum3TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveNum(2);
            }
        });
        arriveNum4TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArriveNum(3);
            }
        });
        // Without arguments none of the lists are filled, and the labels keep their layout text.
        if (getArguments() != null) {
            String arriveBeginTime = getArguments().getString("arriveBeginTime");
            String arriveEndTime = getArguments().getString("arriveEndTime");
            // Bundle.getInt returns 0 when the key is missing, which limits the calendar range to
            // the current day.
            int reserveAdvanceDays = getArguments().getInt("reserveAdvanceDays");
            // When either bound is missing, the time list stays empty and the time seek bar gets
            // no range or listener.
            if (arriveBeginTime != null && arriveEndTime != null)
                setArriveTime(arriveBeginTime, arriveEndTime);
            setArriveDate(reserveAdvanceDays);
            setArriveNum();
        }
    }

    /**
     * Entries are date ("MM-dd"), time, then size, each added only when present, so a missing
     * value shifts the later entries forward. For example, with no date selected the time comes
     * first.
     */
    public ArrayList<String> getResultData() {
        ArrayList<String> results = new ArrayList<>();
        Date date = weekCalendarView.getSelectedDate();
        if (date != null) {
            selectDateStr = TimeUtils.date2String(date, "MM-dd");
            results.add(selectDateStr);
        }
        if (!TextUtils.isEmpty(selectTimeStr))
        results.add(selectTimeStr);

        if (!TextUtils.isEmpty(selectNumStr))
        results.add(selectNumStr);

        return results;
    }

    /**
     * Lets the calendar run from now to now plus reserveAdvanceDays days.
     */
    private void setArriveDate(int reserveAdvanceDays) {
        Calendar initialTime = Calendar.getInstance();
        Calendar mInitialTime = Calendar.getInstance(initialTime.getTimeZone());
        mInitialTime.setTimeInMillis(initialTime.getTimeInMillis());
        Calendar maxTime = Calendar.getInstance();

        // With reserveAdvanceDays 7, picked on the 10th, the last selectable day is the 17th at
        // the same clock time.
        maxTime.add(Calendar.DATE, reserveAdvanceDays);
        Calendar minTime = initialTime;
        if (weekCalendarView != null) {
            weekCalendarView.setRange(minTime, maxTime);
        }
    }

    /**
     * Builds the list of arrival times from begin to end in 5-minute steps, fills the preset
     * labels and configures the single-thumb time seek bar.
     */
    private void setArriveTime(String arriveBeginTime, String arriveEndTime) {
        Date begin = TimeUtils.string2Date(arriveBeginTime, "HH:mm");
        Date end = TimeUtils.string2Date(arriveEndTime, "HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        // The begin time is always the first entry, so even begin equal to end gives a one-entry
        // list.
        arriveTimeList.add(TimeUtils.date2String(begin, "HH:mm"));
        timeTVList.get(0).setText(TimeUtils.date2String(begin, "HH:mm"));
        // The loop stops when the formatted time equals the end time, or at the last 5-minute
        // step before the end time. Only HH:mm is compared, so a range
        // can run past midnight: begin 20:00 and end 02:00 give 73 entries, 20:00 through 02:00.
        long spanMinutes = ((end.getTime() - begin.getTime()) / 60000 % (24 * 60) + 24 * 60) % (24 * 60);
        // Counts the added steps so that the loop ends even when the end time is not a multiple of
        // 5 minutes after begin.
        int steps = 0;
        while (!StringUtils.equals(TimeUtils.date2String(cal.getTime(), "HH:mm"),
                TimeUtils.date2String(end, "HH:mm")) && steps < spanMinutes / 5) {
            cal.add(Calendar.MINUTE, 5);
            arriveTimeList.add(TimeUtils.date2String(cal.getTime(), "HH:mm"));
            cal.setTime(cal.getTime());
            steps++;
        }
        // Only the first three labels get a time; the fourth keeps its own text because it is the
        // custom toggle. Labels beyond the end of the list keep their layout text.
        for (int i = 0; i < timeTVList.size() - 1 && i < arriveTimeList.size(); i ++) {
            timeTVList.get(i).setText(arriveTimeList.get(i));
        }
        // The bar's positions are list indices: a 73-entry list gives positions 0 through 72.
        timeSeekBar.setRange(0, arriveTimeList.size() - 1);
        timeSeekBar.setmSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
        timeSeekBar.setShowHintAlways(true);
        timeSeekBar.setShowHintBG(false);
        timeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // 设置滚动条左侧标签内容
                int minNum = (int) min;
                int maxNum = (int) max;
                // Casting the float position to int picks the list entry that the thumb is on.
                view.setLeftProgressDescription(arriveTimeList.get(minNum));
                selectTimeStr = arriveTimeList.get(minNum);
            }
        });
        // Sets the hint shown before the user moves the thumb.
        timeSeekBar.setLeftProgressDescription(arriveTimeList.get(0));
        // Posting the visibility change to the bar's message queue lets it apply after setup,
        // leaving the bar hidden until the fourth label is clicked.
        timeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                timeSeekBar.setVisibility(isShowTimeBar ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sets the three fixed size ranges and the fourth label, then configures a two-thumb size seek
     * bar from 1 to 25.
     */
    private void setArriveNum() {
        arriveNumList.add("1~3");
        arriveNumList.add("4~6");
        arriveNumList.add("7~9");
        arriveNumList.add("自定义");
        // The loop covers all four labels, so the fourth one also gets its text from
        // arriveNumList.
        for (int i = 0; i < numTVList.size(); i ++) {
            numTVList.get(i).setText(arriveNumList.get(i));
        }
        numSeekBar.setRange(1, 25);
        // The thumbs start at 9 and 25, which matches the hint texts set below.
        numSeekBar.setValue(9, 25);
        numSeekBar.setShowHintAlways(true);
        numSeekBar.setShowHintBG(false);
        numSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // 设置滚动条两边标签内容
                int minNum = (int) min;
                int maxNum = (int) max;
                view.setLeftProgressDescription(getActivity().getString (R.string.people_tag, minNum));
                view.setRightProgressDescription(getActivity().getString (R.string.people_tag, maxNum));
                // Stored as "min~max", for example "4~12", the same form as the preset strings.
                selectNumStr = minNum + "~" + maxNum;
            }
        });
        // Only the hints are set here, so selectNumStr is not set until a change event arrives or
        // a label is clicked.
        numSeekBar.setLeftProgressDescription(getString (R.string.people_tag, 9));
        numSeekBar.setRightProgressDescription(getString (R.string.people_tag, 25));
        numSeekBar.post(new Runnable() {
            @Override
            public void run() {
                numSeekBar.setVisibility(isShowNumBar ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 选择到店时间 **/
    @SuppressLint("SetTextI18n")
    private void selectArriveTime(int position) {
        // Highlights the clicked time label and resets the others. Positions 0 to 2 select their
        // list entry, and position 3 shows or hides the seek bar.
        for (int i = 0; i < timeTVList.size(); i ++) {
            if (i == position) {
                timeTVList.get(i).setBackgroundResource(R.drawable.shape_orange_grad_vert);
                timeTVList.get(i).setTextColor(getActivity().getResources().getColor(R.color.white));
                // The size check keeps a label with no matching list entry from changing the
                // selection.
                if (position != 3 && i < arriveTimeList.size()) selectTimeStr = arriveTimeList.get(i);
            } else {
                timeTVList.get(i).setBackgroundResource(R.drawable.table_item_normal);
                timeTVList.get(i).setTextColor(getActivity().getResources().getColor(R.color.text_item_detail));
            }
        }
        // The fourth label acts as a toggle. The first click shows the bar and hides
        // arriveTimeLayout, and the next click reverses that.
        if (position == 3) {
            if (!isShowTimeBar) {
                timeSeekBar.setVisibility(View.VISIBLE);
                arriveTimeLayout.setVisibility(View.GONE);
                arriveTime4TV.setText("确定");
                isShowTimeBar = true;
                float[] range = timeSeekBar.getCurrentRange();
                // Takes the bar's current thumb position, so opening the bar selects whatever time
                // it already shows.
                selectTimeStr = arriveTimeList.get((int)range[0]);
            } else {
                timeSeekBar.setVisibility(View.GONE);
                arriveTimeLayout.setVisibility(View.VISIBLE);
                arriveTime4TV.setText("自定义");
                // Closing the bar leaves selectTimeStr at the bar's value until another preset is
                // clicked.
                isShowTimeBar = false;
            }
        }
    }

    /** 选择到店人数 **/
    @SuppressLint("SetTextI18n")
    private void selectArriveNum(int position) {
        // Works like selectArriveTime for the size labels, except that it has no bounds check
        // because arriveNumList always has four entries once filled.
        for (int i = 0; i < numTVList.size(); i ++) {
            if (i == position) {
                numTVList.get(i).setBackgroundResource(R.drawable.shape_orange_grad_vert);
                numTVList.get(i).setTextColor(getActivity().getResources().getColor(R.color.white));
                if (position != 3) selectNumStr = arriveNumList.get(i);
            } else {
                numTVList.get(i).setBackgroundResource(R.drawable.table_item_normal);
                numTVList.get(i).setTextColor(getActivity().getResources().getColor(R.color.text_item_detail));
            }
        }
        if (position == 3) {
            if (!isShowNumBar) {
                numSeekBar.setVisibility(View.VISIBLE);
                arriveNumLayout.setVisibility(View.GONE);
                arriveNum4TV.setText("确定");
                isShowNumBar = true;
                float[] range = numSeekBar.getCurrentRange();
                // With the thumbs untouched this gives "9~25".
                selectNumStr = (int)range[0] + "~" + (int)range[1];
            } else {
                numSeekBar.setVisibility(View.GONE);
                arriveNumLayout.setVisibility(View.VISIBLE);
                arriveNum4TV.setText("自定义");
                // As with the time bar, closing keeps the last range in selectNumStr.
                isShowNumBar = false;
            }
        }
    }
}
