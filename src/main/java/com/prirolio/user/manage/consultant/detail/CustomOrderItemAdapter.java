/*
 * Renders a reservation's products as a vertical list, one row per entry in the reserve's product
 * list. Each row shows the product's name, count, price and image. The first row also shows a top
 * label, and the last row shows a footer with the reservation total, so a one-product list shows
 * both. The product list must be non-null, since getItemCount and onBindViewHolder read its size
 * and elements directly.
 */
package com.prirolio.user.manage.consultant.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;

public class CustomOrderItemAdapter extends DelegateAdapter.Adapter<CustomOrderItemAdapter.ViewHolder> {
    private CustomOrderBean bean;

    public CustomOrderItemAdapter(CustomOrderBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_custom_order_product, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomOrderBean.ReserveBean.ProductListBean productBean
                = bean.getReserve().getProductList().get(position);

        // Visibility is set in both branches because RecyclerView recycles holders. A holder first
        // bound at position 0 and later rebound at position 3 would otherwise keep the top label.
        if (position == 0) {
            holder.topTV.setVisibility(View.VISIBLE);
        } else {
            holder.topTV.setVisibility(View.GONE);
        }

        Context context = holder.mainIV.getContext();
        holder.nameTV.setText(productBean.getName());
        // Count and price are formatted through string resources; the price is turned into a
        // string first, so the resource receives text, not a number.
        holder.numTV.setText(context.getString(R.string.number_tag, productBean.getCount()));
        holder.priceTV.setText(context.getString(R.string.price_tag_4, String.valueOf(productBean.getPrice())));

        ImageLoaderManager.getInstance().displayImage(productBean.getImageUrl(), holder.mainIV);

        // This is the last-row check. With 3 products only position 2 shows the total footer; with
        // 1 product, position 0 is both first and last. As with the top label, the else branch
        // clears the footer on recycled holders.
        if (position == bean.getReserve().getProductList().size() - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.totalTV.setText(context.getString(R.string.price_tag_4, String.valueOf(bean.getReserve().getTotal())));
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the live product list, so a change to that list is not seen until
        // the adapter is rebound.
        return bean.getReserve().getProductList().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView topTV;
        ImageView mainIV;
        TextView nameTV;
        TextView numTV;
        TextView priceTV;
        LinearLayout bottomLayout;
        TextView totalTV;

        ViewHolder(View view) {
            super(view);
            topTV = (TextView) view.findViewById(R.id.topTV);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            numTV = (TextView) view.findViewById(R.id.numTV);
            priceTV = (TextView) view.findViewById(R.id.priceTV);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            totalTV = (TextView) view.findViewById(R.id.totalTV);
        }
    }
}
