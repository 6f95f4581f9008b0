/*
 * Binds partner entries to carousel cards and turns taps on them into navigation. Each card shows
 * the partner's avatar, nickname, rating, age, constellation and gender badge, the attached
 * product, and a busy overlay when the status is PENDING. Tapping the card opens the user's
 * profile. Tapping order builds a one-item goods list and a Bundle that combines the activity's
 * route values with this partner and product, then routes to order confirmation.
 */
package com.prirolio.bar.table.pick.service;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BarGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so loadMore grows it in place and it must support
     * addAll.
     */
    private List<ServiceListBean> beanList;

    /**
     * One list and one goods object are shared by every row. Each order click clears the list and
     * refills it with the same reused object, so a navigation always carries exactly one item.
     */
    private List<BarGoodsBean.GoodsBean> goodsList = new ArrayList<>();
    private BarGoodsBean.GoodsBean goodsBean = new BarGoodsBean.GoodsBean();

    public ServiceListAdapter(List<ServiceListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public ServiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bar_item_pick_service, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceListAdapter.ViewHolder viewHolder, int i) {

        ServiceListBean bean = beanList.get(i);

        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), viewHolder.serviceIV);
        viewHolder.userNick.setText(bean.getUser().getNickName());
        viewHolder.ratingBar.setRating(bean.getScore());
        viewHolder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        viewHolder.constellationTV.setText(bean.getUser().getConstellation());

        // Any gender value other than male takes the female styling.
        if (StringUtils.equals(bean.getUser().getGender(), "male")) {
            //在此执行男性逻辑
            viewHolder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            viewHolder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            //在此执行女性逻辑
            viewHolder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            viewHolder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        // When there is no product, the shop image, name and price views are left as they are.
        if (bean.getProduct() != null) {
            ImageLoaderManager.getInstance().displayImage(bean.getProduct().getImageUrl(), viewHolder.shopIV);
            viewHolder.shopTV.setText(bean.getProduct().getName());
            viewHolder.priceTV.setText(viewHolder.priceTV.getContext().getString(R.string.price_tag, bean.getProduct().getPrice()));
        }

        // Pending partners get the dark overlay and busy label, and every other status hides them,
        // which also resets a recycled row.
        if (StringUtils.equals(bean.getStatus(), "PENDING")) {
            viewHolder.darkBG.setVisibility(View.VISIBLE);
            viewHolder.busyTV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.darkBG.setVisibility(View.GONE);
            viewHolder.busyTV.setVisibility(View.GONE);
        }

        viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card opens the profile of the partner's user, keyed by the user id.
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .navigation();
            }
        });

        // The card's context is cast to ServiceListActivity, so this adapter works only inside
        // that screen, whose route fields are read when an order is placed.
        ServiceListActivity activity = ((ServiceListActivity) viewHolder.orderTV.getContext());
        viewHolder.orderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ordering does nothing for a pending partner or one without a product.
                if (StringUtils.equals(bean.getStatus(), "PENDING") || bean.getProduct() == null) {
                } else {
                    goodsList.clear();
                    goodsBean.setName(bean.getProduct().getName());
                    goodsBean.setId(bean.getProduct().getId());
                    goodsBean.setImageUrl(bean.getProduct().getImageUrl());
                    goodsBean.setPrice(bean.getProduct().getPrice());
                    // The order holds a single unit, so totalPrice equals the product price; for
                    // example, a price of 88.0 gives num 1 and totalPrice 88.0.
                    goodsBean.setNum(1);
                    goodsList.add(goodsBean);

                    Bundle bundle = new Bundle();
                    bundle.putString("barId", activity.barID);
                    bundle.putString("tableId", activity.tableId);
                    // partnerId is the entry's own id, separate from the user id used for the
                    // profile.
                    bundle.putString("partnerId", bean.getId());
                    bundle.putString("tableNo", activity.tableNo);
                    bundle.putString("barName", activity.barName);
                    bundle.putString("openTime", activity.openTime);
                    bundle.putString("closeTime", activity.closeTime);
                    bundle.putDouble("totalPrice", bean.getProduct().getPrice());
                    // The cast relies on goodsList being an ArrayList, which is Serializable.
                    bundle.putSerializable("beanList", (Serializable) goodsList);
                    ARouter.getInstance().build("/order/Confirm")
                            .with(bundle).navigation();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout clickLayout;
        ImageView serviceIV;
        TextView userNick;
        SimpleRatingBar ratingBar;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        ImageView shopIV;
        TextView shopTV;
        TextView priceTV;
        TextView orderTV;
        View darkBG;
        TextView busyTV;

        /**
         * Each child view is looked up once here so binding only sets values.
         */
        ViewHolder(View view) {
            super(view);
            clickLayout = (LinearLayout) view.findViewById(R.id.clickLayout);
            serviceIV = (ImageView) view.findViewById(R.id.serviceIV);
            userNick = (TextView) view.findViewById(R.id.userNick);
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            shopIV = (ImageView) view.findViewById(R.id.shopIV);
            shopTV = (TextView) view.findViewById(R.id.shopTV);
            priceTV = (TextView) view.findViewById(R.id.priceTV);
            orderTV = (TextView) view.findViewById(R.id.orderTV);
            darkBG = view.findViewById(R.id.darkBG);
            busyTV = (TextView) view.findViewById(R.id.busyTV);
        }
    }

    /**
     * Appends a later page to the held list and redraws every row, since the inserted range is not
     * reported.
     */
    public void loadMore(List<ServiceListBean> been) {
        beanList.addAll(been);
        notifyDataSetChanged();
    }
}
