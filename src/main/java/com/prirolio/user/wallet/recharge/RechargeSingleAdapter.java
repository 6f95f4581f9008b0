/*
 * Lists single coin amounts, each row showing a price, a coin total, an optional VIP bonus line
 * and a check icon for the selected row. The selection is held in each bean's select flag. A click
 * reports the bean to the listener and then calls setSelect, which clears every flag, marks the
 * clicked row and rebinds the whole list. RechargeActivity calls setSelect(-1) on this adapter
 * when a package is picked, so only one choice appears selected across both lists.
 */
package com.prirolio.user.wallet.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.user.R;

import java.util.List;

public class RechargeSingleAdapter extends RecyclerView.Adapter<RechargeSingleAdapter.ViewHolder> {

    private OnSingleItemClickListener onSingleItemClickListener;
    /**
     * Selection flags are written straight onto these beans, so they persist until setSelect runs
     * again or the activity builds a new adapter.
     */
    private List<RechargeBean.CoinListBean> beanList;

    public RechargeSingleAdapter(List<RechargeBean.CoinListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_recharge_single, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeBean.CoinListBean bean = beanList.get(position);
        holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.price_tag_2, bean.getPrice()));
        holder.coinTV.setText(holder.coinTV.getContext().getString(R.string.user_recharge_coin, bean.getTotalCount()));
        // The bonus line is hidden first because recycled holders keep their previous visibility.
        // It is shown again only when the bonus is positive, so a count of 0 leaves it hidden.
        holder.vipSendTV.setVisibility(View.GONE);
        if (bean.getPresentVipCount() > 0) {
            holder.vipSendTV.setVisibility(View.VISIBLE);
            holder.vipSendTV.setText(holder.vipSendTV.getContext().getString(R.string.user_recharge_vip_send_coin, bean.getPresentVipCount()));
        }
        // The icon is reset on every bind so a recycled row does not keep the previous row's check
        // mark.
        if (bean.isSelect()) {
            holder.selectIcon.setImageResource(R.drawable.content_icon_select_sel);
        } else {
            holder.selectIcon.setImageResource(R.drawable.content_icon_select);
        }
        // The listener captures this bind's bean and position; because setSelect rebinds every
        // row, the captured values stay current.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before setSelect, so the activity updates its type and price
                // before the list redraws.
                if (onSingleItemClickListener != null) {
                    onSingleItemClickListener.onSingleClick(bean);
                }
                setSelect(position);
            }
        });
    }

    /**
     * Every flag is cleared before one is set, so at most one row is checked. A position such as
     * -1 matches no row and leaves all rows cleared.
     */
    public void setSelect(int position) {
        for (RechargeBean.CoinListBean bean : beanList) {
            bean.setSelect(false);
        }
        if (position >= 0 && position < beanList.size()) {
            beanList.get(position).setSelect(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Unlike the package grid, every coin amount is shown, with no cap on the count.
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView priceTV;
        TextView coinTV;
        TextView vipSendTV;
        ImageView selectIcon;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            priceTV = view.findViewById(R.id.priceTV);
            coinTV = view.findViewById(R.id.coinTV);
            vipSendTV = view.findViewById(R.id.vipSendTV);
            selectIcon = view.findViewById(R.id.selectIcon);
        }
    }

    public void setOnSingleItemClickListener(OnSingleItemClickListener listener) {
        onSingleItemClickListener = listener;
    }

    /**
     * Package-private interface, implemented by RechargeActivity in the same package.
     */
    interface OnSingleItemClickListener {
        void onSingleClick(RechargeBean.CoinListBean beans);
    }

}
