/*
 * Binds a party's product list to a RecyclerView, one row per product, showing its image, name, a
 * count label and a price label. The labels come from the string resources bar_party_meal_count
 * and price_tag, with the product's count and price as format arguments, so their number
 * formatting lives in those resources. The list is held by reference and read by position.
 */
package com.prirolio.bar.party.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;

import java.util.List;

public class PartyMealListAdapter extends RecyclerView.Adapter<PartyMealListAdapter.ViewHolder> {

    private List<PartyBean.ProductListBean> productList;

    public PartyMealListAdapter(List<PartyBean.ProductListBean> productList) {
        this.productList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_item_party_list_meal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // All four views are set on every bind, so a recycled holder keeps nothing from its
        // previous product.
        final PartyBean.ProductListBean bean = productList.get(position);

        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.mainIV);
        holder.goodsNameTV.setText(bean.getName());
        // getString formats the count into bar_party_meal_count. The resource's format specifier
        // must match the count's type, or formatting throws.
        holder.goodsNumberTV.setText(holder.goodsNumberTV.getContext().getString(R.string.bar_party_meal_count, bean.getCount()));
        holder.goodsPriceTV.setText(holder.goodsPriceTV.getContext().getString(R.string.price_tag, bean.getPrice()));

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;
        TextView goodsNameTV;
        TextView goodsNumberTV;
        TextView goodsPriceTV;

        public ViewHolder(View view) {
            super(view);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            goodsNameTV = (TextView) view.findViewById(R.id.goodsNameTV);
            goodsNumberTV = (TextView) view.findViewById(R.id.goodsNumberTV);
            goodsPriceTV = (TextView) view.findViewById(R.id.goodsPriceTV);
        }
    }

}
