/*
 * Binds FollowBean rows for the follow and fans lists, where the list type passed in decides both
 * the action icon and what a tap on it does. Each row shows the avatar, nickname and user tags,
 * opens the user's profile on tap, and offers a follow toggle. A toggle changes the bean and the
 * icon at once, then posts to v1/focus or v1/focus/cancel. The response handlers are empty, so the
 * bean and icon stay as the tap set them.
 */
package com.prirolio.user.follow.list;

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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.baseres.ui.UserTag;
import com.prirolio.user.R;

import java.util.List;

public class FollowListAdapter extends DelegateAdapter.Adapter<FollowListAdapter.ViewHolder> {
    private String type;
    /**
     * Read by position when binding. The toggle changes these beans in place, so a row that is
     * bound again shows the new state.
     */
    private List<FollowBean> followList;

    public FollowListAdapter(String type, List<FollowBean> followList) {
        this.type = type;
        this.followList = followList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public FollowListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_follow_list, parent, false);

        FollowListAdapter.ViewHolder viewHolder = new FollowListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FollowListAdapter.ViewHolder holder, int position) {
        final FollowBean bean = followList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        // Any gender other than "male", including null, maps to 1. The age is passed as text, so
        // 25 becomes "25".
        holder.userTag.setTagSexAge(0, StringUtils.equals(bean.getGender(), "male") ? 0 : 1, String.valueOf(bean.getAge()));
        // Without a VIP record the VIP tag is hidden.
        if (bean.getVip() != null)
            holder.userTag.setTagVip(bean.getVip().getLevel());
        else
            holder.userTag.setTagVip(0);
        // Each flag hides its tag when it is 0 and shows it for any other value.
        holder.userTag.setTagMgr(bean.getIsLeasee() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagAnchor(bean.getIsCaller() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagCounselor(bean.getIsAviser() == 0 ? View.GONE : View.VISIBLE);

        // Follow list: a followed user shows the mutual icon when focusEachOther is 1 and the
        // cancel icon otherwise; a user who is not followed shows the add icon.
        if (StringUtils.equals(type, FollowListActivity.FOLLOW_TYPE)) {
            if (bean.isFollow()) {
                if (bean.getFocusEachOther() == 1)
                    holder.operationIV.setImageResource(R.drawable.follow_icon_mutual);
                else
                    holder.operationIV.setImageResource(R.drawable.follow_icon_cancel);
            } else {
                holder.operationIV.setImageResource(R.drawable.follow_icon_add);
            }
        } else {
            // The fans list ignores isFollow and looks only at focusEachOther: 1 shows mutual, and
            // any other value shows add.
            if (bean.getFocusEachOther() == 1)
                holder.operationIV.setImageResource(R.drawable.follow_icon_mutual);
            else
                holder.operationIV.setImageResource(R.drawable.follow_icon_add);
        }

        // Listeners are set again on every bind because holders are reused; each one captures this
        // position's final bean.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getId())
                        .greenChannel()
                        .navigation();
            }
        });

        // Set on every bind, so the icon shows whatever the holder's earlier state was.
        holder.operationIV.setVisibility(View.VISIBLE);
        holder.operationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow-list taps flip isFollow. Following shows mutual or cancel depending on
                // focusEachOther, and unfollowing shows add.
                if (StringUtils.equals(type, FollowListActivity.FOLLOW_TYPE)) {
                    if (!bean.isFollow()) {
                        if (bean.getFocusEachOther() == 1)
                            holder.operationIV.setImageResource(R.drawable.follow_icon_mutual);
                        else
                            holder.operationIV.setImageResource(R.drawable.follow_icon_cancel);

                        bean.setFollow(true);
                        followUser(bean);
                    } else {
                        holder.operationIV.setImageResource(R.drawable.follow_icon_add);
                        bean.setFollow(false);
                        cancelFollow(bean);
                    }
                } else {
                    // FANS_TYPE
                    if (bean.getFocusEachOther() == 0) {
                        // Fans-list taps flip focusEachOther instead. A 0 becomes 1 with a follow
                        // request; any other value becomes 0 with a cancel request.
                        holder.operationIV.setImageResource(R.drawable.follow_icon_mutual);
                        bean.setFocusEachOther(1);
                        followUser(bean);
                    } else {
                        holder.operationIV.setImageResource(R.drawable.follow_icon_add);
                        bean.setFocusEachOther(0);
                        cancelFollow(bean);
                    }
                }
            }
        });
    }

    private void followUser(FollowBean bean) {
        // Sends a single id under focus_list, the same key the one-key follow screen fills with
        // comma-separated ids.
        String json = "{\"focus_list\":\"" + bean.getId() + "\"}";
        ApiHelper.doPost("v1/focus", ApiHelper.CreateBody(json), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {

            }
        });
    }

    private void cancelFollow(final FollowBean bean) {
        // Cancelling sends the id under focus_id instead.
        String json = "{\"focus_id\":\"" + bean.getId() + "\"}";
        ApiHelper.doPost("v1/focus/cancel", ApiHelper.CreateBody(json), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    /**
     * Looks up each row's child views once per inflated item; userTag comes from the
     * common_user_tag id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        LinearLayout operationLayout;
        ImageView operationIV;
        UserTag userTag;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            operationLayout = view.findViewById(R.id.operationLayout);
            operationIV = view.findViewById(R.id.operationIV);
            userTag = view.findViewById(R.id.common_user_tag);
        }
    }
}
