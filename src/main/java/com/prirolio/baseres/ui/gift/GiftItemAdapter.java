/*
 * Grid adapter for one page of gifts that tracks a single selected position and reports taps along
 * with its page index. GiftDialog owns one adapter per page and calls reset on the others, so the
 * selection is exclusive across the whole pager.
 */
package com.prirolio.baseres.ui.gift;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.baseres.R;

import java.util.List;

public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.ViewHolder> {
    public interface OnClickListener{
        void onClick(int adapterIndex, GiftBean giftBean);
    }
    private OnClickListener onClickListener;

    private List<GiftBean> beanList;
    /**
     * -1 means nothing on this page is selected; any other value is a position in beanList.
     */
    private int selectIndex = -1;
    private int adapterIndex;

    public GiftItemAdapter(List<GiftBean> beanList, int adapterIndex, OnClickListener listener) {
        this.beanList = beanList;
        this.adapterIndex = adapterIndex;
        this.onClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GiftBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.giftIcon);
        holder.giftTitleTV.setText(bean.getName());
        holder.giftCoinTV.setText(holder.giftCoinTV.getContext().getString(R.string.coin_tag, bean.getAmountCoin() ));
        // Every bind clears the highlight first, so after notifyDataSetChanged only the item at
        // selectIndex keeps the orange border.
        holder.container.setBackgroundResource(R.color.translucent);
        if (selectIndex == position){
            holder.container.setBackgroundResource(R.drawable.border_shape_orange);
        }

        holder.line.setVisibility(View.VISIBLE);
        // The divider is hidden on the last column of the four-column grid: positions 3 and 7 give
        // (3+1)%4 == 0 and (7+1)%4 == 0.
        if ((position + 1) % 4 == 0) {
            holder.line.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured bind position is stored, then a full rebind moves the highlight off
                // the previously selected item before the dialog hears about the tap.
                selectIndex = position;
                holder.container.setBackgroundResource(R.drawable.border_shape_orange);

                notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onClick(adapterIndex, bean);
                }
            }
        });
    }

    /**
     * Clears only this page's highlight; selectGift in the dialog is not touched.
     */
    public void reset() {
        selectIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the child views of one item_gift_list cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView giftIcon;
        TextView giftTitleTV;
        TextView giftCoinTV;
        View line;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            giftIcon = view.findViewById(R.id.giftIcon);
            giftTitleTV = view.findViewById(R.id.giftTitleTV);
            giftCoinTV = view.findViewById(R.id.giftCoinTV);
            line = view.findViewById(R.id.line);
        }
    }
}
