/*
 * Binds a list of comment entries, each pairing a commenter's profile with the comment itself,
 * into vertical rows. Anonymous comments show a fixed avatar and label and do nothing when tapped.
 * Other comments load the avatar, show the nickname and open the commenter's profile page when the
 * avatar is tapped. Every row also fills time, age, constellation, gender, role, star rating and
 * text from the bean.
 */
package com.prirolio.user.manage.manager;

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
import com.selvenor.utils.TimeUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.user.R;

import java.util.List;

public class EvaluationListAdapter extends DelegateAdapter.Adapter<EvaluationListAdapter.ViewHolder> {
    private List<EvaluationBean> beanList;

    public EvaluationListAdapter(List<EvaluationBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_manage_evaluation_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so the click listener below can capture it; the user id is read when the
        // avatar is tapped, not when the row is bound.
        final EvaluationBean bean = beanList.get(position);

        // Only the value 1 counts as anonymous; any other value shows the real profile.
        if (bean.getComment().getIsAnonymity() == 1) {
            holder.userIcon.setImageResource(R.drawable.avatar_anonymity);
            holder.nickTV.setText("匿名用户");
            // Clearing the listener is needed because holders are recycled. A row last bound to a
            // named user would otherwise still open that user's profile.
            holder.userIcon.setOnClickListener(null);
        } else {
            ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
            holder.nickTV.setText(bean.getUser().getNickName());
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // greenChannel makes this navigation skip ARouter's interceptors; the uid
                    // extra carries the commenter's id to the profile route.
                    ARouter.getInstance().build("/user/UserInformation")
                            .withString("uid", bean.getUser().getId())
                            .greenChannel().navigation();
                }
            });
        }

        holder.timeTV.setText(TimeUtils.UTC2String(bean.getComment().getCreatedAt(), "MM-dd HH:mm"));
        // String.valueOf makes sure setText receives text, so a numeric age is never taken for a
        // resource id.
        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());
        CommonUtils.setSexLayout(bean.getUser().getGender(), holder.sexLayout, holder.sexIcon);
        // The role label is hidden before setRoleLayout runs, so a recycled row does not keep a
        // role shown for an earlier user.
        holder.roleTV.setVisibility(View.GONE);
        CommonUtils.setRoleLayout(bean.getUser().getRoles(), holder.roleTV);
        // The comment score is passed straight to the rating bar, with no scaling.
        holder.ratingBar.setRating(bean.getComment().getCommentScore());
        holder.evaluationTV.setText(bean.getComment().getText());
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        TextView nickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView roleTV;
        SimpleRatingBar ratingBar;
        TextView timeTV;
        TextView evaluationTV;

        public ViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            roleTV = (TextView) view.findViewById(R.id.roleTV);
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            evaluationTV = (TextView) view.findViewById(R.id.evaluationTV);
        }
    }
}
