/*
 * A vlayout section that lists comments linearly, one row per ConsultantEvaluationBean. Each row
 * shows the commenter's avatar, nickname, a relative time built from the UTC createdAt, the score
 * and the text. Tapping the avatar routes to /user/UserInformation with the commenter's id.
 * ConsultantDetailActivity creates one instance per loaded page.
 */
package com.prirolio.bar.table.pick.consultant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConsultantEvaluationAdapter extends DelegateAdapter.Adapter<ConsultantEvaluationAdapter.ViewHolder> {
    private List<ConsultantEvaluationBean> beanList;

    public ConsultantEvaluationAdapter(List<ConsultantEvaluationBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // LinearLayoutHelper stacks the rows vertically, so pages added as separate adapters read
        // as one continuous list.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ConsultantEvaluationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_item_consultant_evaluation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConsultantEvaluationBean bean = beanList.get(position);

        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(),holder.userIcon);
        holder.userNick.setText(bean.getUser().getNickName());
        // createdAt is read as a UTC value and shown as a friendly time span.
        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()));
        holder.ratingBar.setRating(bean.getCommentScore());
        holder.contentTV.setText(bean.getText());

        // The listener captures this row's bean, so the uid sent is the commenter bound here.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list parsed by Gson for this page.
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userIcon;
        TextView userNick;
        TextView timeTV;
        SimpleRatingBar ratingBar;
        TextView contentTV;

        ViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.userIcon);
            userNick = view.findViewById(R.id.userNick);
            timeTV = view.findViewById(R.id.timeTV);
            ratingBar = view.findViewById(R.id.ratingBar);
            contentTV = view.findViewById(R.id.contentTV);
        }
    }
}
