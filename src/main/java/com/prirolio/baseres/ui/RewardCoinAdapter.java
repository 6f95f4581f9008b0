/*
 * Backs a grid of preset reward amounts and highlights the one item at index setPos. Tapping an
 * item stores its position, rebinds the whole list and reports the amount string to the listener.
 * resetPos sets the index to -1 so no item matches and none is highlighted.
 */
package com.prirolio.baseres.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.baseres.R;

import java.util.List;

public class RewardCoinAdapter extends RecyclerView.Adapter<RewardCoinAdapter.ViewHolder> {
    private List<String> coinList;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first amount is highlighted before any tap; -1 means nothing is
     * highlighted.
     */
    private int setPos = 0;

    public RewardCoinAdapter(List<String> coinList) {
        this.coinList = coinList;
    }

    @Override
    public RewardCoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_coin, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set every style, so a recycled holder never keeps a stale highlight.
        if (position == setPos){
            holder.coinIV.setBackgroundResource(R.drawable.icon_reward_coin_sel);
            holder.priceTV.setTextColor(Color.parseColor("#FBDA48"));
            holder.tagTV.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.coinIV.setBackgroundResource(R.drawable.icon_reward_coin);
            holder.priceTV.setTextColor(Color.parseColor("#55FBDA48"));
            holder.tagTV.setTextColor(Color.parseColor("#55FFFFFF"));
        }
        holder.priceTV.setText(coinList.get(position));

        // The click listener captures the position it was bound with; the full rebind after each
        // tap attaches fresh listeners.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPos = position;
                // A full refresh is needed because both the old and the new selected rows change
                // style.
                notifyDataSetChanged();
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(coinList.get(position));
                }
            }
        });
    }

    public void resetPos(){
        setPos = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return coinList.size();
    }

    /**
     * Caches the item's child views so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView coinIV;
        TextView priceTV;
        TextView tagTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            coinIV = (ImageView) view.findViewById(R.id.coinIV);
            priceTV = (TextView)view.findViewById(R.id.priceTV);
            tagTV = (TextView)view.findViewById(R.id.tagTV);
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(String price);
    }
}
