/*
 * Renders consumption records as rows showing a description, a formatted creation time and a
 * signed amount, as one section of a vlayout DelegateAdapter. The list passed to the constructor
 * is stored as given and read on every count and bind, so the rows reflect whatever that list
 * holds when the RecyclerView next binds.
 */
package com.prirolio.user.wallet.detail;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

import java.util.List;

public class ConsumeListAdapter extends DelegateAdapter.Adapter<ConsumeListAdapter.ViewHolder> {

    /**
     * Must not be null, since getItemCount and onBindViewHolder call into it directly.
     */
    private List<ConsumeBean> list;

    public ConsumeListAdapter(List<ConsumeBean> bean) {
        list = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each section stacks its rows vertically, one row per line.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_point_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConsumeBean bean = list.get(position);
        holder.descTV.setText(bean.getDesc());
        // The creation time is passed through TimeUtils.UTC2String before display.
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt()));
        // Positive amounts get a dark colour and the user_add_point format (a value of 5 is handed
        // to that format string). Zero and negative amounts take the else branch and show the bare
        // number in green, so -3 displays as "-3" and 0 as "0".
        if (bean.getNumber() > 0) {
            holder.numberTV.setTextColor(Color.parseColor("#0D0D0D"));
            holder.numberTV.setText(holder.numberTV.getContext().getString(R.string.user_add_point, bean.getNumber()));
        } else {
            holder.numberTV.setTextColor(ContextCompat.getColor(holder.numberTV.getContext(), R.color.green));
            holder.numberTV.setText(String.valueOf(bean.getNumber()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView descTV;
        TextView timeTV;
        TextView numberTV;

        ViewHolder(View view) {
            super(view);
            descTV = view.findViewById(R.id.descTV);
            timeTV = view.findViewById(R.id.timeTV);
            numberTV = view.findViewById(R.id.numberTV);
        }
    }

}
