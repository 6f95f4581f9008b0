/*
 * Shows the price options as a single-column list and tracks which one the user picks. A row is
 * highlighted when it is the tapped row or when its cost equals the price passed in, so the
 * current price shows as chosen on entry. The first tap clears that price, so only the tapped row
 * stays highlighted. getSelectCost reports only a tapped choice.
 */
package com.prirolio.user.setting.fee;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirolio.user.R;

import java.util.List;

public class FeeListAdapter extends DelegateAdapter.Adapter<FeeListAdapter.ViewHolder> {
    private List<FeeBean> beanList;

    /**
     * Price passed in by the page; set to -1 once the user taps any row.
     */
    private int cost;

    /**
     * Index of the tapped row, or -1 before any tap.
     */
    private int selectIndex = -1;

    public FeeListAdapter(List<FeeBean> feeList, int cost) {
        this.beanList = feeList;
        this.cost = cost;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public FeeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.user_item_fee_list, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final FeeBean bean = beanList.get(position);
        holder.feeTV.setText(holder.feeTV.getContext().getString(R.string.user_fee_minute, bean.getCost()));
        holder.descTV.setText(holder.feeTV.getContext().getString(R.string.user_fee_select_desc, bean.getIncome()));
        // Resets the icon and colors first because recycled holders may still show a highlighted
        // state.
        holder.selectIcon.setVisibility(View.GONE);
        holder.feeTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_item_title));
        holder.descTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_item_detail2));
        if (position == selectIndex) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.feeTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_highlight_color));
            holder.descTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_highlight_color));
        }
        // For example, with options 10, 20, 30 and cost 30, the third row is highlighted until the
        // user taps another row.
        if (this.cost == bean.getCost()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.feeTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_highlight_color));
            holder.descTV.setTextColor(ContextCompat.getColor(holder.feeTV.getContext(), R.color.text_highlight_color));
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so a tap refers to the row as it was
                // when bound.
                selectIndex = position;

                cost = -1;//说明选中了新的选项

                // Rebinds every row so the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectCost(){
        // Returns -1 when no row has been tapped, even if a row is highlighted from the initial
        // cost; tapping the first of 10, 20, 30 returns 10.
        return selectIndex >= 0 ? beanList.get(selectIndex).getCost() : -1;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView feeTV;
        TextView descTV;
        ImageView selectIcon;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            feeTV = (TextView) view.findViewById(R.id.feeTV);
            descTV = (TextView) view.findViewById(R.id.descTV);
            selectIcon = (ImageView) view.findViewById(R.id.selectIcon);
        }
    }



}
