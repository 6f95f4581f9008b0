/*
 * Renders the order header as one vlayout row: the station logo, name and address, the order and
 * table numbers, and the creation time. When the order has a reservation, it also shows the party
 * size and the reserved time. All data comes from the OrderDetailBean passed in, and it is read
 * again on each bind.
 */
package com.prirolio.user.order.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

public class DetailHeaderAdapter extends DelegateAdapter.Adapter<DetailHeaderAdapter.ViewHolder> {

    /**
     * Held by reference and read at bind time. The bean and its station must be non-null, since
     * onBindViewHolder dereferences getStation() without checks.
     */
    private OrderDetailBean bean;

    public DetailHeaderAdapter(OrderDetailBean bean){
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user_item_order_detail_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ImageLoaderManager.getInstance().displayImage(
                bean.getStation().getLogoUrl(), holder.barIcon);

        holder.barNameTV.setText(bean.getStation().getName());
        holder.barAddressTV.setText(bean.getStation().getAddress());
        holder.orderNoTV.setText(bean.getNo());
        holder.tableNoTV.setText(bean.getTableNumber());
        // createdAt is formatted by TimeUtils.UTC2String with its default pattern, whereas the
        // reserve time below uses the explicit yyyy-MM-dd HH:mm pattern.
        holder.placeTimeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt()));

        // Without a reservation, numberTV and orderTimeTV are not touched and keep whatever the
        // inflated layout holds.
        if(bean.getReserve()!=null) {
            holder.numberTV.setText(bean.getReserve().getPeopleNumber());
            holder.orderTimeTV.setText(TimeUtils.UTC2String(bean.getReserve().getReserveTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    public int getItemCount() {
        // There is always one header row, laid out by the SingleLayoutHelper above.
        return 1;
    }

    /**
     * Caches the eight header views, which are looked up once per inflated view rather than on
     * every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView barIcon;
        TextView barNameTV;
        TextView barAddressTV;

        TextView orderNoTV;
        TextView tableNoTV;
        TextView numberTV;

        TextView orderTimeTV;
        TextView placeTimeTV;

        ViewHolder(View view) {
            super(view);
            barIcon = view.findViewById(R.id.barIcon);
            barNameTV = view.findViewById(R.id.barNameTV);
            barAddressTV = view.findViewById(R.id.barAddressTV);

            orderNoTV = view.findViewById(R.id.orderNoTV);
            tableNoTV = view.findViewById(R.id.tableNoTV);
            numberTV = view.findViewById(R.id.numberTV);

            orderTimeTV = view.findViewById(R.id.orderTimeTV);
            placeTimeTV = view.findViewById(R.id.placeTimeTV);

        }
    }
}
