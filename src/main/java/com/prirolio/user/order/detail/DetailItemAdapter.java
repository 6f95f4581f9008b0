/*
 * Lists each ordered item as a row in a vlayout LinearLayoutHelper section. The row count is the
 * size of the list given at construction. Each bind reads the item at that position and sets its
 * image, name, count and price.
 */
package com.prirolio.user.order.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;

import java.util.List;

public class DetailItemAdapter extends DelegateAdapter.Adapter<DetailItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. It must be non-null, and its size must not change without
     * notifying the adapter, because getItemCount and onBindViewHolder both read it.
     */
    private List<OrderDetailBean.ItemsBean> itemList;

    public DetailItemAdapter(Context context, List<OrderDetailBean.ItemsBean> itemList){
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the rows vertically, one per list entry.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.user_item_order_detail, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        OrderDetailBean.ItemsBean item = itemList.get(position);

        holder.nameTV.setText(item.getName());
        // Count and price go through the number_tag and price_tag format strings, using the
        // Context from the constructor.
        holder.numTV.setText(context.getString(R.string.number_tag, item.getCount()));
        holder.priceTV.setText(context.getString(R.string.price_tag, item.getPrice()));

        ImageLoaderManager.getInstance().displayImage(item.getImageUrl(),holder.mainIV);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mainIV;

        TextView nameTV;
        TextView priceTV;
        TextView numTV;


        ViewHolder(View view) {
            super(view);
            mainIV = view.findViewById(R.id.mainIV);
            nameTV = view.findViewById(R.id.nameTV);
            numTV = view.findViewById(R.id.numTV);
            priceTV = view.findViewById(R.id.priceTV);
        }
    }
}
