/*
 * Supplies sticky section headers for a goods list. Each position in goodsList maps to a header
 * keyed by that item's group, and the same group is used as an index into list to pick the
 * category title. Positions whose goods share a group get the same header id and title.
 */
package com.prirolio.bar.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.stickyheaders.StickyHeadersAdapter;

import java.util.List;

public class GoodsHeaderAdapter implements StickyHeadersAdapter<GoodsHeaderAdapter.ViewHolder> {

    /**
     * Category entries, indexed by a goods item's group. Every group value in goodsList must be a
     * valid index here, or onBindViewHolder throws IndexOutOfBoundsException.
     */
    private List<BarGoodsBean> list;
    private List<BarGoodsBean.GoodsBean> goodsList;

    public GoodsHeaderAdapter(List<BarGoodsBean> list, List<BarGoodsBean.GoodsBean> goodsList) {
        this.list = list;
        this.goodsList = goodsList;
    }

    @Override
    public GoodsHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_header_goods_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsHeaderAdapter.ViewHolder holder, int position) {
        holder.goodsTitleTV.setText(list.get(goodsList.get(position).getGroup()).getCategory());
    }

    @Override
    public long getHeaderId(int position) {
        // The group doubles as the header id, so for example every goods item with group 2 returns
        // 2 and shares one header.
        return goodsList.get(position).getGroup();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsTitleTV;

        ViewHolder(View itemView) {
            super(itemView);
            goodsTitleTV = (TextView) itemView.findViewById(R.id.goodsTitleTV);
        }
    }
}
