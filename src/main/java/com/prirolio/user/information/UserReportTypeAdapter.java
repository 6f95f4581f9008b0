/*
 * Shows a fixed list of five report reasons as single-choice rows and exposes the chosen reason as
 * text. A tap on a row stores that row's position in index and rebinds every row, so afterwards
 * only that row carries the selected icon. Callers read the result through getSelectType once the
 * user has picked a reason.
 */
package com.prirolio.user.information;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

public class UserReportTypeAdapter extends RecyclerView.Adapter<UserReportTypeAdapter.ViewHolder> {

    private List<String> reasonList = new ArrayList<>();

    /**
     * Position of the selected reason; -1 means nothing has been chosen yet.
     */
    private int index = -1;

    public UserReportTypeAdapter() {
        reasonList.add("恶意骚扰");
        reasonList.add("色情信息");
        reasonList.add("性别不符");
        reasonList.add("垃圾广告");
        reasonList.add("盗用资料");
    }

    @Override
    public UserReportTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_report_reason, parent, false);
        return new UserReportTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserReportTypeAdapter.ViewHolder holder, final int position) {
        // Resets to the unselected icon first, because a recycled holder may still show the
        // selected icon from another row.
        holder.selectIcon.setImageResource(R.drawable.content_icon_select);
        holder.reasonTV.setText(reasonList.get(position));
        if (index == position) {
            holder.selectIcon.setImageResource(R.drawable.content_icon_select_sel);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays valid because reasonList is
                // only filled in the constructor.
                index = position;
                // A full rebind lets the previously selected row fall back to the unselected icon.
                notifyDataSetChanged();
            }
        });
    }

    public String getSelectType() {
        // Returns an empty string until a row has been tapped, and otherwise the reason text at
        // the stored position.
        return index == -1 ? "" : reasonList.get(index);
    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView selectIcon;
        TextView reasonTV;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            selectIcon = (ImageView) itemView.findViewById(R.id.selectIcon);
            reasonTV = (TextView) itemView.findViewById(R.id.reasonTV);
        }
    }
}
