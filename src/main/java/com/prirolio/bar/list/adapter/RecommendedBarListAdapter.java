/*
 * Shows recommended bars as one vLayout linear section, with the image, name, an optional rank
 * label and the address per row. The backing list is kept by reference and can be swapped with
 * setBarList. Tapping a row routes to the same bar detail page as the nearby list, passing the
 * bar's id.
 */
package com.prirolio.bar.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.bar.R;
import com.prirolio.bar.list.bean.NearBarBean;

import java.util.List;

/**
 * 推荐酒吧adapter
 */
public class RecommendedBarListAdapter extends DelegateAdapter.Adapter<RecommendedBarListAdapter.ViewHolder> {
    private List<NearBarBean> barList;

    public RecommendedBarListAdapter(List<NearBarBean> barList) {
        this.barList = barList;
    }

    /**
     * Replaces only the reference and does not notify; the rows change after the caller refreshes
     * the adapter.
     */
    public void setBarList(List<NearBarBean> barList) {
        this.barList = barList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(RecommendedBarListAdapter.ViewHolder holder, int position) {
        final NearBarBean barBean = barList.get(position);
        //绑定数据
        ImageLoaderManager.getInstance().displayImage(barBean.getBackgroundImage(), holder.mainIV);
        holder.barName.setText(barBean.getName());

        // A nonzero rank shows the label, filled from the bar_rank_text format with the rank as
        // its argument; for example, rank 2 formats with 2. A zero rank hides the label, and the
        // else also clears the state of recycled rows.
        if (barBean.getRank() != 0) {
            holder.rankTV.setVisibility(View.VISIBLE);
            // The string is resolved through the label's own context, since the adapter keeps
            // none.
            holder.rankTV.setText(holder.rankTV.getContext().getString(R.string.bar_rank_text, barBean.getRank()));
        } else {
            holder.rankTV.setVisibility(View.GONE);
        }

        holder.barAddress.setText(barBean.getAddress());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route and "BarId" key as the nearby list, so both lists open one detail
                // page.
                ARouter.getInstance().build("/bar/BarDetail")
                        .withString("BarId", barBean.getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    @Override
    public RecommendedBarListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses its own row layout, which must contain the ids looked up in ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_list_recommended_bar, parent, false);
        return new RecommendedBarListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return barList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;
        TextView barName;
        TextView rankTV;
        TextView barAddress;

        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            mainIV = (ImageView) itemView.findViewById(R.id.mainIV);
            barName = (TextView) itemView.findViewById(R.id.barName);
            rankTV = (TextView) itemView.findViewById(R.id.rankTV);
            barAddress = (TextView) itemView.findViewById(R.id.barAddress);
        }
    }
}
