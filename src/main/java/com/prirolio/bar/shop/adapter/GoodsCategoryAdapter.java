/*
 * Lists goods categories and highlights the row at selectPosition with a marker, a white
 * background and the main text colour. Clicks only report the tapped position to
 * OnItemClickListener; the owner moves the highlight by calling setCheckPosition. The per-row
 * count view is always hidden.
 */
package com.prirolio.bar.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.util.List;

public class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.ViewHolder> {
    private List<BarGoodsBean> dataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted until setCheckPosition is called. A value of -1
     * highlights none.
     */
    private int selectPosition;


    public GoodsCategoryAdapter(List<BarGoodsBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bar_goods_item_category, viewGroup, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        BarGoodsBean barGoodsBean = dataList.get(position);
        viewHolder.categoryTV.setText(barGoodsBean.getCategory());


        // The count view is hidden on every bind, so nothing in this adapter ever shows it.
        viewHolder.numTV.setVisibility(View.GONE);

        // With -1, every row gets the translucent background and detail text colour.
        if(selectPosition!=-1){
            if (selectPosition==position){
                viewHolder.selectView.setVisibility(View.VISIBLE);
                viewHolder.root.setBackgroundResource(R.color.white);
                viewHolder.categoryTV.setTextColor(viewHolder.categoryTV.getResources().getColor(R.color.main_bg));
            }else {
                viewHolder.root.setBackgroundResource(R.color.translucent);
                viewHolder.selectView.setVisibility(View.GONE);
                viewHolder.categoryTV.setTextColor(viewHolder.categoryTV.getResources().getColor(R.color.text_item_detail));
            }
        }else {
            viewHolder.root.setBackgroundResource(R.color.translucent);
            viewHolder.categoryTV.setTextColor(viewHolder.categoryTV.getResources().getColor(R.color.text_item_detail));
        }

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is captured at bind time. It stays correct because every change
                    // here redraws all rows.
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * 注册点击事件
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Redraws all rows after the caller has changed the list obtained from getDataList.
     */
    public void changeData() {
        notifyDataSetChanged();
    }

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    public List<BarGoodsBean> getDataList() {
        return dataList;
    }

    public void setCheckPosition(int position) {


        selectPosition = position;
        // A full redraw restyles both the previously and the newly selected rows.
        notifyDataSetChanged();


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View root;



        TextView categoryTV;
        TextView numTV;
        View selectView;



        ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            selectView = itemView.findViewById(R.id.selectView);
            categoryTV = itemView.findViewById(R.id.categoryTV);
            numTV = itemView.findViewById(R.id.numTV);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
