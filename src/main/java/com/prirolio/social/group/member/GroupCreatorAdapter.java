/*
 * Renders the group creator as a single row with avatar, nickname and signature, placed as its own
 * block in a vlayout DelegateAdapter. Tapping the row opens that user's information page.
 */
package com.prirolio.social.group.member;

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
import com.prirolio.social.R;

/**
 * 群成员 创建者
 */
public class GroupCreatorAdapter extends DelegateAdapter.Adapter<GroupCreatorAdapter.ViewHolder> {

    /**
     * Its user details are read on every bind, so the bean and its user must be non-null when the
     * row is shown.
     */
    private CreatorBean bean;

    public GroupCreatorAdapter(CreatorBean bean) {
        this.bean = bean;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout helper matches the fixed count of one row.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the creator data holds.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_group_creator, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getUser().getNickName());
        holder.signTV.setText(bean.getUser().getSignature());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user id as "uid"; greenChannel() makes ARouter skip its interceptors
                // for this navigation.
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .greenChannel().navigation();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView userIcon;
        TextView nickTV, signTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            signTV = (TextView) view.findViewById(R.id.signTV);
        }
    }
}
