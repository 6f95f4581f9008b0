/*
 * Renders blocked-user rows as a vlayout DelegateAdapter, one instance per fetched page. Each row
 * binds the avatar, nickname and formatted block time. Tapping the nickname opens that user's
 * profile. Tapping delete posts an unblock request, and the row is dropped from this page's list
 * only after a SUCCESS reply.
 */
package com.prirolio.user.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.prirolio.user.R;

import java.util.List;

public class BlackListAdapter extends DelegateAdapter.Adapter<BlackListAdapter.ViewHolder> {

    /**
     * The list is shared with the caller and mutated in place on unblock, so getItemCount shrinks
     * with it.
     */
    private List<BlackListBean> beanList;

    public BlackListAdapter(List<BlackListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper stacks one row per item vertically.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public BlackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_black_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlackListAdapter.ViewHolder holder, int position) {
        final BlackListBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.userNick.setText(bean.getUser().getNickName());
        // The UTC creation time is formatted as year-month-day hour:minute and inserted into the
        // user_black_list_desc format string.
        holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.user_black_list_desc, TimeUtils.UTC2String(bean.getCreatedAt(), "yyyy-MM-dd HH:mm")));

        holder.userNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the blocked user's id as the uid extra.
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .navigation();
            }
        });

        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blocked user's id is appended to the unblock path. The progress subscriber
                // takes the row's context for its progress display.
                ApiHelper.doPost("v1/users/unblock/" + bean.getUser().getId(), new ApiProgressResultSubscriber(holder.deleteTV.getContext()){

                    @Override
                    public void onResponse(JsonElement json) {
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            // The captured bean is removed rather than an index, so the right
                            // entry goes even after earlier removals have shifted positions.
                            // Replies other than SUCCESS leave the row in place.
                            beanList.remove(bean);
                            notifyDataSetChanged();
                        }
                    }

                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the four row views once per inflated item so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userIcon;
        TextView userNick;
        TextView timeTV;
        TextView deleteTV;
        public ViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            userNick = (TextView) view.findViewById(R.id.userNick);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            deleteTV = (TextView) view.findViewById(R.id.deleteTV);
        }
    }
}
