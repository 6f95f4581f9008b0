/*
 * Shows the first three ranked users as one podium row at the head of the ranking list.
 * RankListFragment gives it a list of one to three users. Index 0 fills the top slot, index 1 the
 * second slot and index 2 the third. Each present slot shows an avatar, nickname, age,
 * constellation and gender badge, and tapping its avatar opens the user-information route with
 * that user's id. A slot without a user is not bound at all.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.social.R;

import java.util.List;

public class RankTopAdapter extends DelegateAdapter.Adapter<RankTopAdapter.ViewHolder> {

    /**
     * Expected to hold between one and three users; index 0 is read without a size check.
     */
    private List<RankUserBean> beanList;

    public RankTopAdapter(List<RankUserBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A SingleLayoutHelper lays out this adapter's one item as a single block ahead of the
        // rank rows.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_top_rank_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position argument is ignored because the whole podium is one item. Slots are filled
        // by list index instead.
        final RankUserBean second = beanList.size() > 1 ? beanList.get(1) : null;
        // When there is no second user, the second slot's views are left exactly as inflated or as
        // an earlier bind left them.
        if (second != null) {
            ImageLoaderManager.getInstance().displayImage(second.getAvatar(), holder.secondIcon);
            holder.secondTV.setText(second.getNickName());
            holder.secondAgeTV.setText(String.valueOf(second.getAge()));
            holder.secondConstellationTV.setText(second.getConstellation());
            // Only an exact "male" match gets the male badge. Anything else gets the female
            // styling, the same as in RankListAdapter.
            if (StringUtils.equals(second.getGender(), "male")) {
                holder.secondSexLayout.setBackgroundResource(R.drawable.shape_male);
                holder.secondSexIcon.setImageResource(R.drawable.icon_sex_male);
            } else {
                holder.secondSexLayout.setBackgroundResource(R.drawable.shape_female);
                holder.secondSexIcon.setImageResource(R.drawable.icon_sex_female);
            }
        }

        // Read with no size check. This relies on the fragment never building this adapter from an
        // empty list.
        final RankUserBean top = beanList.get(0);
        ImageLoaderManager.getInstance().displayImage(top.getAvatar(), holder.topIcon);
        holder.topTV.setText(top.getNickName());
        holder.topAgeTV.setText(String.valueOf(top.getAge()));
        holder.topConstellationTV.setText(top.getConstellation());
        if (StringUtils.equals(top.getGender(), "male")) {
            holder.topSexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.topSexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.topSexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.topSexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        // With 2 users, size() > 2 is false, so third is null and its block and click listener are
        // skipped.
        final RankUserBean third = beanList.size() > 2 ? beanList.get(2) : null;
        if (third != null) {
            ImageLoaderManager.getInstance().displayImage(third.getAvatar(), holder.thirdIcon);
            holder.thirdTV.setText(third.getNickName());
            holder.thirdAgeTV.setText(String.valueOf(third.getAge()));
            holder.thirdConstellationTV.setText(third.getConstellation());
            if (StringUtils.equals(third.getGender(), "male")) {
                holder.thirdSexLayout.setBackgroundResource(R.drawable.shape_male);
                holder.thirdSexIcon.setImageResource(R.drawable.icon_sex_male);
            } else {
                holder.thirdSexLayout.setBackgroundResource(R.drawable.shape_female);
                holder.thirdSexIcon.setImageResource(R.drawable.icon_sex_female);
            }
        }

        // The top slot always gets a listener. The second and third slots get one only when their
        // user exists, and a listener set earlier is never cleared.
        holder.topIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/user/UserInformation").withString("uid", top.getId()).greenChannel().navigation();
            }
        });
        if (second != null) {
            holder.secondIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/user/UserInformation").withString("uid", second.getId()).greenChannel().navigation();
                }
            });
        }
        if (third != null) {
            holder.thirdIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/user/UserInformation").withString("uid", third.getId()).greenChannel().navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always 1, whether the list holds one, two or three users, because all of them render
        // inside the same row.
        return 1;
    }

    /**
     * Looks up each slot's views once when the podium row is inflated. The fields are grouped by
     * slot: second, top, then third.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView secondIcon;
        TextView secondTV;
        LinearLayout secondSexLayout;
        ImageView secondSexIcon;
        TextView secondAgeTV;
        TextView secondConstellationTV;
        ImageView topIcon;
        TextView topTV;
        LinearLayout topSexLayout;
        ImageView topSexIcon;
        TextView topAgeTV;
        TextView topConstellationTV;
        ImageView thirdIcon;
        TextView thirdTV;
        LinearLayout thirdSexLayout;
        ImageView thirdSexIcon;
        TextView thirdAgeTV;
        TextView thirdConstellationTV;

        public ViewHolder(View view) {
            super(view);
            secondIcon = (ImageView) view.findViewById(R.id.secondIcon);
            secondTV = (TextView) view.findViewById(R.id.secondTV);
            secondSexLayout = (LinearLayout) view.findViewById(R.id.secondSexLayout);
            secondSexIcon = (ImageView) view.findViewById(R.id.secondSexIcon);
            secondAgeTV = (TextView) view.findViewById(R.id.secondAgeTV);
            secondConstellationTV = (TextView) view.findViewById(R.id.secondConstellationTV);
            topIcon = (ImageView) view.findViewById(R.id.topIcon);
            topTV = (TextView) view.findViewById(R.id.topTV);
            topSexLayout = (LinearLayout) view.findViewById(R.id.topSexLayout);
            topSexIcon = (ImageView) view.findViewById(R.id.topSexIcon);
            topAgeTV = (TextView) view.findViewById(R.id.topAgeTV);
            topConstellationTV = (TextView) view.findViewById(R.id.topConstellationTV);
            thirdIcon = (ImageView) view.findViewById(R.id.thirdIcon);
            thirdTV = (TextView) view.findViewById(R.id.thirdTV);
            thirdSexLayout = (LinearLayout) view.findViewById(R.id.thirdSexLayout);
            thirdSexIcon = (ImageView) view.findViewById(R.id.thirdSexIcon);
            thirdAgeTV = (TextView) view.findViewById(R.id.thirdAgeTV);
            thirdConstellationTV = (TextView) view.findViewById(R.id.thirdConstellationTV);
        }
    }
}
