/*
 * Shows each goods entry as one row of a vlayout linear section, with its image, name, quantity
 * and price. The list is kept by reference: getItemCount reads its current size and
 * onBindViewHolder reads the entry at the bound position, so both follow any later change to the
 * same list.
 */
package com.prirolio.user.order.confirm;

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
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.user.R;

import java.util.List;

public class GoodsConfirmAdapter extends DelegateAdapter.Adapter<GoodsConfirmAdapter.ViewHolder> {

    /**
     * Not copied. Row count and the data bound to each row come straight from this list.
     */
    private List<BarGoodsBean.GoodsBean> beanList;
    private Context context;

    public GoodsConfirmAdapter(Context context, List<BarGoodsBean.GoodsBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row's layout params come from
        // the RecyclerView while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_order_confirm_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BarGoodsBean.GoodsBean bean = beanList.get(position);
        holder.nameTV.setText(bean.getName());
        holder.numTV.setText("x" + bean.getNum());
        // A quantity of 0 shows the unit price. Any other quantity shows the line total, for
        // example price 12.5 with num 3 shows 37.5.
        if (bean.getNum() == 0) {
            holder.priceTV.setText(context.getString(R.string.price_tag, bean.getPrice()));
        } else {
            holder.priceTV.setText(context.getString(R.string.price_tag, bean.getPrice() * bean.getNum()));
        }
        // The image URL is loaded into the row's ImageView through the shared ImageLoaderManager
        // instance.
        ImageLoaderManager.getInstance().displayImage(bean.getImageUrl(), holder.mainIV);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up the four row views once per inflated row so that binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;
        TextView nameTV;
        TextView numTV;
        TextView priceTV;

        ViewHolder(View itemView) {
            super(itemView);
            mainIV = itemView.findViewById(R.id.mainIV);
            nameTV = itemView.findViewById(R.id.nameTV);
            numTV = itemView.findViewById(R.id.numTV);
            priceTV = itemView.findViewById(R.id.priceTV);

        }
    }
}
