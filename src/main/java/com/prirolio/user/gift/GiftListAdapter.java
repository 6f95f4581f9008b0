/*
 * Binds gift totals to the cells of a three-column vlayout grid section. Each cell is inflated
 * from the gift list item layout, and its views are found once in the ViewHolder. onBindViewHolder
 * then fills each cell with the gift's image, name and count from the record at the same position.
 */
package com.prirolio.user.gift;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.baseres.ui.gift.GiftBean;
import com.prirolio.user.R;

import java.util.List;

public class GiftListAdapter extends DelegateAdapter.Adapter<GiftListAdapter.ViewHolder> {

    private List<GiftBean> beanList;

    public GiftListAdapter(List<GiftBean> beanList){
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with equal weights give each cell the same share of the row; e.g. seven
        // gifts fill two full rows and one cell of a third.
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setWeights(new float[]{33, 33, 33});
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_gift_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftBean bean = beanList.get(position);

        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.giftIcon);
        holder.giftNameTV.setText(bean.getName());
        // The count is formatted through the number_tag string resource rather than being set as a
        // bare number.
        holder.giftNumTV.setText(holder.giftNumTV.getContext().getString(R.string.number_tag, bean.getCount()));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        View line;
        ImageView giftIcon;
        TextView giftNameTV, giftNumTV;

        public ViewHolder(View view){
            super(view);
            line = view.findViewById(R.id.line);
            giftIcon = (ImageView) view.findViewById(R.id.giftIcon);
            giftNameTV = (TextView) view.findViewById(R.id.giftNameTV);
            giftNumTV = (TextView) view.findViewById(R.id.giftNumTV);
        }

    }
}
