/*
 * Binds a list of ManagerBean items to cells that show a cover image, an avatar, a nickname, a
 * distance and an hourly price. Tapping a cell with a user opens the manager detail route through
 * ARouter, passing the user id, price, serve count and total score taken from the bound bean. The
 * adapter keeps the list it was given by reference, so the owner changes that list and then calls
 * a notify method to redraw. A null list counts as empty.
 */
package com.prirolio.home.manager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.home.R;

import java.util.List;

public class ManagerHomeListAdapter extends RecyclerView.Adapter<ManagerHomeListAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy, so items the owner adds or clears appear after a
     * notify call. It may be null, which getItemCount treats as zero rows.
     */
    private List<ManagerBean> mList;

    public ManagerHomeListAdapter(List<ManagerBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent with attachToRoot false, so the XML layout
        // params apply and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ManagerBean bean = mList.get(position);
        final ManagerBean.UserBean userBean = bean.getUser();
        // With no user, the avatar, cover, nickname, distance, price and click listener are reset,
        // so a recycled holder does not show or open the previous row's manager.
        if (userBean == null) {
            holder.userIcon.setImageResource(R.drawable.default_avatar);
            holder.userCover.setImageResource(R.drawable.default_avatar_2col);
            holder.userNickTV.setText("");
            holder.distanceTV.setText("");
            holder.priceTV.setText("");
            holder.container.setOnClickListener(null);
        } else {
            holder.userNickTV.setText(userBean.getNickName());
            holder.distanceTV.setText(bean.getDistance());
            // The price is formatted through the hour_price_tag string resource, with
            // getPricePerHour as its format argument.
            holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.hour_price_tag, bean.getPricePerHour()));

            // A new listener is created on every bind. It captures this position's bean and user,
            // so a recycled holder always opens the manager it currently shows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到管家详情页面
                    ARouter.getInstance()
                            .build("/user/ManagerDetail")
                            .withString("uid", userBean.getId())
                            .withString("pricePerHour", String.valueOf(bean.getPricePerHour()))
                            .withString("orderNum", String.valueOf(bean.getServeTimes()))
                            .withInt("scoreTotal", bean.getScoreTotal())
                            .greenChannel()
                            .navigation();
                }
            });
            // The cover view prefers the cover URL, then the avatar, then a default drawable. For
            // example, an empty cover with an avatar set shows the avatar in both image views.
            if (!TextUtils.isEmpty(userBean.getCover())) {
                ImageLoaderManager.getInstance().displayImage(userBean.getCover(), holder.userCover);
            } else if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userCover);
            } else {
                holder.userCover.setImageResource(R.drawable.default_avatar_2col);
            }
            // The round icon uses only the avatar and falls back to the default avatar drawable
            // when the avatar is empty.
            if (TextUtils.isEmpty(userBean.getAvatar())) {
                holder.userIcon.setImageResource(R.drawable.default_avatar);
            } else {
                ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before any data list exists.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The holder looks up its views once at creation, so binds only reuse the cached references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userCover;
        ImageView userIcon;
        TextView userNickTV;
        TextView distanceTV;
        TextView priceTV;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            userCover = (ImageView) itemView.findViewById(R.id.userCover);
            distanceTV = (TextView) itemView.findViewById(R.id.distanceTV);
            userIcon = (ImageView) itemView.findViewById(R.id.userIcon);
            userNickTV = (TextView) itemView.findViewById(R.id.userNickTV);
            priceTV = (TextView) itemView.findViewById(R.id.priceTV);
        }
    }
}
