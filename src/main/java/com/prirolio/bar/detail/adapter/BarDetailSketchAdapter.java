/*
 * Binds its one cell from the StationBean given at construction: it shows the introduction text or
 * a fixed placeholder, and when text exists, a tap on the row serializes the whole StationBean
 * with Gson and sends it as the String extra stationBeanStr to /bar/BarCompleteIntroduce.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.gson.Gson;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;

/**
 * Single-cell section with a sketch of the bar: its introduction text, and a row that opens the
 * complete introduction.
 */
public class BarDetailSketchAdapter extends DelegateAdapter.Adapter<BarDetailSketchAdapter.ViewHolder> {
    private BarDetailBean.StationBean stationBean;

    public BarDetailSketchAdapter(BarDetailBean.StationBean stationBean) {
        this.stationBean = stationBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out a single cell, which matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_sketch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Without introduction text only the placeholder shows and there is nothing more to open.
        if (TextUtils.isEmpty(stationBean.getIntroductionText())) {
            holder.introduceTV.setText("暂无介绍");
            // Each branch sets the row's visibility itself, so rebinding the same holder after the
            // text changes never leaves the earlier state showing.
            holder.seeIntroduceLayout.setVisibility(View.GONE);
        } else {
            holder.introduceTV.setText(stationBean.getIntroductionText());
            holder.seeIntroduceLayout.setVisibility(View.VISIBLE);
            holder.seeIntroduceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JSON is built at tap time, not at bind time, so a change made to the
                    // shared stationBean meanwhile, such as through setIsLike, is included; the
                    // target receives the station as one String.
                    ARouter.getInstance().build("/bar/BarCompleteIntroduce")
                            .withString("stationBeanStr", new Gson().toJson(stationBean))
                            .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView introduceTV;
        LinearLayout seeIntroduceLayout;

        ViewHolder(View view) {
            super(view);
            introduceTV = (TextView) view.findViewById(R.id.introduceTV);
            seeIntroduceLayout = (LinearLayout) view.findViewById(R.id.seeIntroduceLayout);
        }
    }
}
