/*
 * Footer section of exactly one row that shows the subtotal stored by setTotalPrice. It also holds
 * a pay type, which starts as ALI_PAY_TYPE and is never changed here, and a cassette number with a
 * getter and setter. setTotalPrice does not notify the adapter, so a new value appears only when
 * the row is bound again.
 */
package com.prirolio.user.order.confirm;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;

public class OrderConfirmBottomAdapter extends DelegateAdapter.Adapter<OrderConfirmBottomAdapter.ViewHolder> {

    /**
     * Instance constants for the two pay types. Only ALI_PAY_TYPE is ever assigned to payType in
     * this class.
     */
    public final int ALI_PAY_TYPE = 0;
    public final int WECHAT_PAY_TYPE = 1;
    private int payType = ALI_PAY_TYPE;
    private double totalPrice;
    private String cassetteNo;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_order_confirm_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The text is formatted with price_tag_2 using the row's own context, the same format the
        // activity uses for its price label.
        holder.subtotalTV.setText(holder.subtotalTV.getContext().getString(R.string.price_tag_2, totalPrice));
    }

    @Override
    public int getItemCount() {
        // Exactly one row, which matches the SingleLayoutHelper returned above.
        return 1;
    }

    public int getPayType() {
        return payType;
    }

    public String getCassetteNo() {
        return cassetteNo;
    }

    public void setCassetteNo(String cassetteNo) {
        this.cassetteNo = cassetteNo;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        TextView subtotalTV;

        ViewHolder(View itemView) {
            super(itemView);

            subtotalTV = itemView.findViewById(R.id.subtotalTV);
        }
    }

    /**
     * Call this before the row is bound; otherwise the subtotal shows 0.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
