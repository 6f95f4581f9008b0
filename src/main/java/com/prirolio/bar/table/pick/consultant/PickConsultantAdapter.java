/*
 * vlayout sub-adapter that lists consultants in a vertical linear layout, one row per
 * ConsultantListBean in the given list. Each bind fills the avatar, nickname, gender-styled age,
 * constellation and rating. It also sets a row click that serializes the bean to JSON and opens
 * the detail route for a result. The list is kept by reference, so changes the caller makes appear
 * only after the adapter is notified.
 */
package com.prirolio.bar.table.pick.consultant;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.selvenor.image.ImageLoaderManager;

import java.util.List;

/**
 * One page of a bar's consultants. A tap opens the consultant's detail for result (request code
 * 1), which PickConsultantActivity hands back to its own caller.
 */
public class PickConsultantAdapter extends DelegateAdapter.Adapter<PickConsultantAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; the item count and the binding both read it live.
     */
    private List<ConsultantListBean> beanList;

    public PickConsultantAdapter(List<ConsultantListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_pick_consultant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes straight into beanList, so it must stay below the list size at bind
        // time.
        final ConsultantListBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.userNick.setText(bean.getNickName());
        // setUserSex styles ageTV from the gender first, and then the age text is written into the
        // same view.
        UserInfoUtils.setUserSex(holder.ageTV, bean.getGender());
        holder.ageTV.setText(String.valueOf(bean.getAge()));
        holder.constellationTV.setText(bean.getConstellation());
        // The float score is passed straight to the rating bar without rounding, so a score of 3.5
        // shows three and a half stars.
        holder.ratingBar.setRating(bean.getScore());
        // The listener is set again on every bind, replacing the previous bean's listener on a
        // recycled holder. The view context is cast to Activity, so the rows must be inflated
        // under an Activity context.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows are inflated inside PickConsultantActivity, whose onActivityResult
                // reads request code 1.
                ARouter.getInstance().build("/bar/ConsultantDetail")
                        .withString("consultantBeanStr", new Gson().toJson(bean))
                        .navigation((Activity) holder.container.getContext(), 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the current size of the shared list.
        return beanList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView userNick;
        TextView ageTV;
        TextView constellationTV;
        SimpleRatingBar ratingBar;

        ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            userNick = (TextView) view.findViewById(R.id.userNick);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
        }
    }
}
