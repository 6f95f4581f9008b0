/*
 * Shows a station's advisers as one vlayout row. When there are members, it fills a nested
 * vertical RecyclerView with a BarMemberAdapter and shows a row that opens the adviser list route
 * for stationID. With a null or empty list, it hides that row and shows a hint text instead.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;

import java.util.List;

public class BarDetailMemberAdapter extends DelegateAdapter.Adapter<BarDetailMemberAdapter.ViewHolder> {

    private List<BarDetailBean.AdviserListBean> memberList;
    /**
     * Sent as the "station_id" extra when the see-all row is tapped.
     */
    private String stationID;

    public BarDetailMemberAdapter(String stationID, List<BarDetailBean.AdviserListBean> memberList) {
        this.stationID = stationID;
        this.memberList = memberList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_member, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // The empty branch leaves the nested list untouched and only swaps which of the two views
        // is visible.
        if (memberList == null || memberList.size() == 0) {
            holder.seeMemberLayout.setVisibility(View.GONE);
            holder.noMemberHintTV.setVisibility(View.VISIBLE);
        } else {
            // A new layout manager and adapter are built on every bind, so the nested list always
            // reflects the memberList held now, with all of its entries.
            holder.list.setLayoutManager(new LinearLayoutManager(holder.list.getContext()));
            // BarMemberAdapter is a DelegateAdapter.Adapter, which is still a
            // RecyclerView.Adapter. Under a plain LinearLayoutManager its onCreateLayoutHelper is
            // never consulted.
            holder.list.setAdapter(new BarMemberAdapter(memberList));
            holder.seeMemberLayout.setVisibility(View.VISIBLE);
            holder.noMemberHintTV.setVisibility(View.GONE);

            holder.seeMemberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // greenChannel makes ARouter skip its interceptors for this navigation.
                    ARouter.getInstance().build("/bar/AdvertiseList")
                            .withString("station_id", stationID)
                            .greenChannel()
                            .navigation();
                }
            });
        }
    }

    public int getItemCount() {
        // One row holds either the nested list or the hint.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView list;
        LinearLayout seeMemberLayout;
        TextView noMemberHintTV;

        ViewHolder(View view) {
            super(view);

            list = (RecyclerView) view.findViewById(R.id.list);
            seeMemberLayout = (LinearLayout) view.findViewById(R.id.seeMemberLayout);
            noMemberHintTV = (TextView) view.findViewById(R.id.noMemberHintTV);
        }
    }
}
