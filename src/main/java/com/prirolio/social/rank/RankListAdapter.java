/*
 * Binds the ranked users from fourth place onward as plain vertical rows inside a vlayout
 * DelegateAdapter. Each row shows the rank number, avatar, nickname, age, constellation, signature
 * and a gender badge. Tapping the avatar opens the user-information route for that row's user.
 */
package com.prirolio.social.rank;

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
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.social.R;

import java.util.List;

public class RankListAdapter extends DelegateAdapter.Adapter<RankListAdapter.ViewHolder> {

    /**
     * Holds the part of the ranking after the top three, as sliced by RankListFragment.
     */
    private List<RankUserBean> beanList;

    public RankListAdapter(List<RankUserBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper stacks one row per item within this adapter's section of the shared
        // RecyclerView.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_rank_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position counts from the start of this section, not of the whole RecyclerView.
        final RankUserBean bean = beanList.get(position);
        // the first three ranks are shown by RankTopAdapter
        holder.posTV.setText(String.valueOf(position + 4));
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        // String.valueOf turns the age into text first. If the age is numeric, passing it straight
        // to setText would select the string-resource-id overload.
        holder.ageTV.setText(String.valueOf(bean.getAge()));
        holder.constellationTV.setText(bean.getConstellation());
        holder.signTV.setText(bean.getSignature());

        // Only an exact "male" match gets the male badge. Every other gender value falls to the
        // female styling.
        if (StringUtils.equals(bean.getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }
        // The listener is rebound on every bind, so a recycled row opens the user it now shows and
        // not a stale one.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // greenChannel makes ARouter skip its interceptors for this jump. The user id
                // travels as the "uid" extra.
                ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getId()).greenChannel().navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding needs no further findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView posTV;
        ImageView userIcon;
        TextView nickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView signTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            posTV = (TextView) view.findViewById(R.id.posTV);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            signTV = (TextView) view.findViewById(R.id.signTV);
        }
    }
}
