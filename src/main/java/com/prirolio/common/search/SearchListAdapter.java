/*
 * Shows one page of bar search results as a plain vertical section inside vlayout's
 * DelegateAdapter. The activity creates one instance per loaded page: the first replaces any
 * earlier adapters, and each later page is appended as a new one. Each row shows the image, name,
 * address, and like and comment counts. Tapping a row opens the bar detail page with that result's
 * id. The adapter only reads the list it is given; it never changes it.
 */
package com.prirolio.common.search;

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
import com.prirolio.R;
import com.prirolio.common.search.bean.SearchBean;

import java.util.List;

public class SearchListAdapter extends DelegateAdapter.Adapter<SearchListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView mainIV;
        TextView barName;
        TextView barAddress;
        TextView barLikeNum;
        TextView barCommentNum;

        ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            barName = (TextView) view.findViewById(R.id.barName);
            barAddress = (TextView) view.findViewById(R.id.barAddress);
            barLikeNum = (TextView) view.findViewById(R.id.barLikeNum);
            barCommentNum = (TextView) view.findViewById(R.id.barCommentNum);
        }
    }

    private List<SearchBean> barList; // 搜索结果列表

    public SearchListAdapter(List<SearchBean> barList) {
        this.barList = barList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays this adapter's rows out as a single vertical column within the shared RecyclerView.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 获取商家信息
        final SearchBean barBean = barList.get(position);
        ImageLoaderManager.getInstance().displayImage(barBean.getBackgroundImage(), holder.mainIV);
        holder.barName.setText(barBean.getName());
        holder.barAddress.setText(barBean.getAddress());
        // The counts are turned into text first, because TextView.setText(int) would treat a
        // number as a string resource id.
        holder.barLikeNum.setText(String.valueOf(barBean.getLikeNumber()));
        holder.barCommentNum.setText(String.valueOf(barBean.getCommentNumber()));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/bar/BarDetail")
                        .withString("BarId", barBean.getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so a null list given to the constructor fails here.
        return barList.size();
    }

}
