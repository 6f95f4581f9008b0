/*
 * Binds manager entries into a single-column vlayout section. Each row shows the user's info and
 * avatar, the hourly price and a rating. Tapping the avatar or the row opens "/user/ManagerDetail"
 * with the user ID, price, serve count and total score. Holders are reused, so rows without a user
 * explicitly clear the fields and listeners a previous row may have set.
 */
package com.prirolio.bar.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.baseres.bean.BaseUserBean;
import com.prirolio.baseres.ui.user.BaseUserViewHolder;
import com.prirolio.baseres.ui.user.UserInfoUtils;

import java.util.List;

public class ManagerListInFoundAdapter extends DelegateAdapter.Adapter<ManagerListInFoundAdapter.ViewHolder> {

    /**
     * Held by reference and never null-checked: getItemCount and onBindViewHolder read it
     * directly. ManagerListActivity always passes a non-null list.
     */
    private List<ManagerBean> beanList;

    /**
     * Replaces the list without calling any notify method.
     */
    public void setBeanList(List<ManagerBean> beanList) {
        this.beanList = beanList;
    }

    public ManagerListInFoundAdapter(List<ManagerBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each adapter instance gets its own linear helper, so every page appended by the activity
        // lays out as a plain vertical run.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_manager_list_4found, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are final so the click listener below can capture them.
        final ManagerBean bean = beanList.get(position);
        final BaseUserBean userBean = bean.getUser();
        // Rows without a user still show price and rating; their avatar, user info and click
        // listeners are cleared.
        if (userBean != null) {
            UserInfoUtils.setBaseUserInfo(holder, bean.getUser());
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIconBgIV);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Price and serve count are passed as strings and scoreTotal as an int.
                    // greenChannel() makes this navigation skip ARouter interceptors.
                    ARouter.getInstance()
                            .build("/user/ManagerDetail")
                            .withString("uid", userBean.getId())
                            .withString("pricePerHour", String.valueOf(bean.getPricePerHour()))
                            .withString("orderNum", String.valueOf(bean.getServeTimes()))
                            .withInt("scoreTotal", bean.getScoreTotal())
                            .greenChannel()
                            .navigation();
                }
            };
            holder.userIcon.setOnClickListener(listener);
            holder.containerLayout.setOnClickListener(listener);
        } else {
            holder.userIconBgIV.setImageDrawable(null);
            holder.userIcon.setImageDrawable(null);
            holder.userNick.setText(null);
            holder.ageTV.setText(null);
            // The constellation view is hidden rather than emptied. The user branch relies on
            // setBaseUserInfo to set its state again.
            holder.constellationTV.setVisibility(View.GONE);
            holder.userIcon.setOnClickListener(null);
            holder.containerLayout.setOnClickListener(null);
        }
        // Formats the hourly price through the hour_price_tag string resource. The price and
        // rating are set for every row, with or without a user.
        holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.hour_price_tag, bean.getPricePerHour()));
        holder.ratingBar.setRating(bean.getScore());
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Inherits userIcon, userNick, ageTV and constellationTV from BaseUserViewHolder and adds the
     * row-specific views, each looked up once per inflated item.
     */
    static class ViewHolder extends BaseUserViewHolder {

        RelativeLayout containerLayout;
        ImageView userIconBgIV;
        SimpleRatingBar ratingBar;
        TextView priceTV;

        public ViewHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) view.findViewById(R.id.containerLayout);
            userIconBgIV = view.findViewById(R.id.userIconBgIV);
            ratingBar = view.findViewById(R.id.ratingBar);
            priceTV = view.findViewById(R.id.priceTV);
        }
    }
}
