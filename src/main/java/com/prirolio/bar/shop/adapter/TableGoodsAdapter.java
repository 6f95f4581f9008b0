/*
 * Lists the products of one table progress step, one row per entry showing its name and a count
 * formatted through the number_tag string resource. TabProgressAdapter creates one for each step
 * that has products.
 */
package com.prirolio.bar.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.bar.R;
import com.prirolio.bar.shop.TableProgressBean;

import java.util.List;

public class TableGoodsAdapter extends RecyclerView.Adapter<TableGoodsAdapter.ViewHolder> {
    /**
     * When built by TabProgressAdapter this list is always non-null and non-empty, since that
     * adapter only creates one after checking both.
     */
    private List<TableProgressBean.ProductListBean> productList;

    public TableGoodsAdapter(List<TableProgressBean.ProductListBean> productList) {
        this.productList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_table_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TableProgressBean.ProductListBean bean = productList.get(position);
        holder.itemTV.setText(bean.getName());
        // The count is formatted with the row view's own context, so the adapter needs no stored
        // Context.
        holder.countTV.setText(holder.countTV.getContext().getString(R.string.number_tag, bean.getCount()));
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView itemTV;
        TextView countTV;

        public ViewHolder(View view) {
            super(view);

            itemTV = (TextView) view.findViewById(R.id.itemTV);
            countTV = (TextView) view.findViewById(R.id.countTV);
        }
    }
}
