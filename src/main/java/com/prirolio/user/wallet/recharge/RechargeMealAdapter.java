/*
 * Displays recharge packages as cells, each with a logo, a price and bonus text, and highlights
 * the selected cell. The selection is held in each bean's select flag. A click first reports the
 * bean to the listener and then calls setSelect, which clears every flag, sets the clicked one and
 * rebinds all rows. RechargeActivity also calls setSelect(-1) to clear this grid when a single
 * amount is chosen.
 */
package com.prirolio.user.wallet.recharge;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageLoaderManager;
import com.prirolio.user.R;

import java.util.List;

public class RechargeMealAdapter extends RecyclerView.Adapter<RechargeMealAdapter.ViewHolder> {

    private OnMealItemClickListener onMealItemClickListener;
    /**
     * Selection flags are written straight onto these beans, which are the same objects the
     * activity received from RechargeBean.
     */
    private List<RechargeBean.PackageListBean> beanList;

    public RechargeMealAdapter(List<RechargeBean.PackageListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_recharge_meal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeBean.PackageListBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getLogo(), holder.mealIcon);
        holder.mealPrice.setText(String.valueOf(bean.getPrice()));
        holder.mealDesc.setText(holder.mealDesc.getContext().getString(R.string.user_recharge_present, bean.getPresentCount()));
        // The background is set on every bind because a recycled holder still shows whatever the
        // previous row used.
        if (bean.isSelect()) {
            holder.mealLayout.setBackgroundResource(R.drawable.bg_recharge_meal_select);
        } else {
            holder.mealLayout.setBackgroundColor(ContextCompat.getColor(holder.mealLayout.getContext(), R.color.translucent));
        }
        // The listener captures the bean and position from this bind; notifyDataSetChanged in
        // setSelect rebinds every row, which refreshes these captured values.
        holder.mealLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before setSelect, so the activity clears the other list before
                // this grid redraws.
                if (onMealItemClickListener != null) {
                    onMealItemClickListener.onMealClick(bean);
                }
                setSelect(position);
            }
        });
    }

    /**
     * Clears all flags first, so at most one bean stays selected. An out-of-range position such as
     * -1 leaves everything cleared, and setSelect(1) on three packages flags only the second one.
     */
    public void setSelect(int position) {
        for (RechargeBean.PackageListBean bean : beanList) {
            bean.setSelect(false);
        }
        if (position >= 0 && position < beanList.size()) {
            beanList.get(position).setSelect(true);
        }
        notifyDataSetChanged();
    }

    // At most three packages are shown.
    @Override
    public int getItemCount() {
        // With five packages this returns 3; with two it returns 2. Beans past index 2 are never
        // bound.
        return beanList.size() < 3 ? beanList.size() : 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mealLayout;
        ImageView mealIcon;
        TextView mealPrice;
        TextView mealDesc;

        public ViewHolder(View view) {
            super(view);
            mealLayout = view.findViewById(R.id.mealLayout);
            mealIcon = view.findViewById(R.id.mealIcon);
            mealPrice = view.findViewById(R.id.mealPrice);
            mealDesc = view.findViewById(R.id.mealDesc);
        }
    }

    public void setOnMealItemClickListener(OnMealItemClickListener listener) {
        onMealItemClickListener = listener;
    }

    /**
     * Package-private interface, implemented by RechargeActivity in the same package.
     */
    interface OnMealItemClickListener {
        void onMealClick(RechargeBean.PackageListBean beans);
    }

}
