/*
 * Builds one section of a table-booking form for a vlayout DelegateAdapter: a single cell that
 * holds a four-column grid of options above a RangeSeekBar. The constructor picks one of three
 * modes from type and fills either the grid's list or timeList from the ConfigBean. The grid calls
 * show() back when an option is tapped, which toggles the seek bar and rebinds the cell. While the
 * bar is visible, onRangeChanged keeps selectStr current, and getSelectItem returns either
 * selectStr or the grid's own selection depending on isShowBar.
 */
package com.prirolio.bar.table.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.baseres.ui.RangeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BarTableItemAdapter extends DelegateAdapter.Adapter<BarTableItemAdapter.ViewHolder> implements BarTableItemGridAdapter.OnBarShowListener, RangeSeekBar.OnRangeChangedListener {
    /**
     * These three constants choose the mode in the constructor, in the bind and in the range
     * callback; a type matching none of them leaves adapter null.
     */
    public static final String NUMBER_TYPE = "NUMBER_TYPE";
    public static final String TIME_TYPE = "TIME_TYPE";
    public static final String ARRIVE_TYPE = "ARRIVE_TYPE";
    private Context context;
    private BarDetailBean.ConfigBean bean;
    /**
     * True while the seek bar, not the grid, supplies the selection; it changes only through
     * show().
     */
    private boolean isShowBar;
    private BarTableItemGridAdapter adapter;
    private String type;

    /**
     * Arrive-mode time points at 5-minute steps, indexed by the seek bar's integer value.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Value chosen on the seek bar: a time string in arrive mode or "min~max" in number mode; each
     * bind resets it.
     */
    private String selectStr;

    public BarTableItemAdapter(Context context, BarDetailBean.ConfigBean bean, String type) {
        isShowBar = false;
        this.context = context;
        this.bean = bean;
        this.type = type;
        switch (type) {
            case TIME_TYPE:
                setTimeType();
                break;
            case ARRIVE_TYPE:
                setArriveType();
                break;
            case NUMBER_TYPE:
                setNumberType();
                break;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_dialog_order_table_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new four-column GridLayoutManager is set on every bind to lay out the grid options.
        holder.list.setLayoutManager(new GridLayoutManager(context, 4));
        holder.list.setAdapter(adapter);
        if (StringUtils.equals(type, ARRIVE_TYPE)) {
            holder.seekBar.setVisibility(isShowBar ? View.VISIBLE : View.GONE);
            // The range is made of indexes into timeList, so 7 entries give a range of 0 to 6;
            // single mode keeps only the left thumb.
            holder.seekBar.setRange(0, timeList.size() - 1);
            holder.seekBar.setmSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
            holder.seekBar.setShowHintAlways(true);
            holder.seekBar.setShowHintBG(false);
            holder.seekBar.setOnRangeChangedListener(this);
            holder.seekBar.setLeftProgressDescription(timeList.get(0));
            // Every rebind, including the one triggered by show(), resets the selection to the
            // first time so it matches the reset thumb label.
            selectStr = timeList.get(0);
        }
        if (StringUtils.equals(type, NUMBER_TYPE)) {
            holder.seekBar.setVisibility(isShowBar ? View.VISIBLE : View.GONE);
            // Party size runs from 1 to 25 with a default span of 9 to 25; selectStr is set to the
            // same default so getSelectItem returns it before any drag.
            holder.seekBar.setRange(1, 25);
            holder.seekBar.setValue(9, 25);
            holder.seekBar.setShowHintAlways(true);
            holder.seekBar.setShowHintBG(false);
            holder.seekBar.setOnRangeChangedListener(this);
            holder.seekBar.setLeftProgressDescription(context.getString(R.string.people_tag, 9));
            holder.seekBar.setRightProgressDescription(context.getString(R.string.people_tag, 25));
            selectStr = "9~25";
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView list;
        RangeSeekBar seekBar;

        ViewHolder(View view) {
            super(view);
            list = view.findViewById(R.id.list);
            seekBar = view.findViewById(R.id.seekBar);
        }
    }

    private void setTimeType() {
        List<String> item = new ArrayList<>();
        // Starts from the server's "now" date and adds one MM-dd label per advance day, so a
        // reserveAdvanceDays of 3 yields 4 labels: the start day and the next 3.
        Date date = TimeUtils.string2Date(bean.getNow(), "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        item.add(TimeUtils.date2String(date, "MM-dd"));
        for (int i = 0; i < bean.getReserveAdvanceDays(); i++) {
            cal.add(Calendar.DATE, 1);
            item.add(TimeUtils.date2String(cal.getTime(), "MM-dd"));
            cal.setTime(cal.getTime());
        }
        adapter = new BarTableItemGridAdapter(item);
    }

    private void setArriveType() {
        // Both bounds are parsed as HH:mm; the loop steps 5 minutes from begin until the formatted
        // time equals end, so 20:00 to 20:15 produces 20:00, 20:05, 20:10 and 20:15.
        Date begin = TimeUtils.string2Date(bean.getArriveBeginTime(), "HH:mm");
        Date end = TimeUtils.string2Date(bean.getArriveEndTime(), "HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        timeList.add(TimeUtils.date2String(begin, "HH:mm"));
        while (!StringUtils.equals(TimeUtils.date2String(cal.getTime(), "HH:mm"), TimeUtils.date2String(end, "HH:mm"))) {
            cal.add(Calendar.MINUTE, 5);
            timeList.add(TimeUtils.date2String(cal.getTime(), "HH:mm"));
            cal.setTime(cal.getTime());
        }
        // The grid shows the bean's own arrive-time list with "其他" appended in place; tapping that
        // entry makes the grid call show(true), which switches to the seek bar over timeList.
        bean.getArriveTimeList().add("其他");
        adapter = new BarTableItemGridAdapter(bean.getArriveTimeList());
        adapter.setOnArriveBarShowListener(this);
    }

    private void setNumberType() {
        List<String> item = new ArrayList<>();
        // Fixed party-size ranges; "其他" is the entry that opens the 1 to 25 seek bar.
        item.add("1~3");
        item.add("4~6");
        item.add("7~9");
        item.add("其他");
        adapter = new BarTableItemGridAdapter(item);
        adapter.setOnArriveBarShowListener(this);
    }

    /**
     * Returns null when the bar is hidden and no grid item has been tapped.
     */
    public String getSelectItem() {
        return isShowBar ? selectStr : adapter.getSelectItem();
    }

    @Override
    public void show(boolean isShow) {
        isShowBar = isShow;
        // A full rebind is needed because visibility and the seek bar defaults are applied only in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        // The values are truncated to int, so in arrive mode min serves directly as the index into
        // timeList.
        int minNum = (int) min;
        int maxNum = (int) max;
        if (StringUtils.equals(type, ARRIVE_TYPE)) {
            view.setLeftProgressDescription(timeList.get(minNum));
            selectStr = timeList.get(minNum);
        }
        if (StringUtils.equals(type, NUMBER_TYPE)) {
            view.setLeftProgressDescription(context.getString(R.string.people_tag, minNum));
            view.setRightProgressDescription(context.getString(R.string.people_tag, maxNum));
            // For example, thumbs at 4.0 and 12.0 give "4~12".
            selectStr = minNum + "~" + maxNum;
        }
    }
}
