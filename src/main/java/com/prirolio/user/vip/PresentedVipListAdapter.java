/*
 * Binds a list of followed users into rows for a vlayout DelegateAdapter, and each adapter
 * instance forms one linear section. Every row shows the avatar, nickname and a UserTag built from
 * gender, age, vip level and role flags. The gift button posts a TAB1 PresentedVipEvent carrying
 * that row's bean. A tap on the rest of the row opens the user's profile route with the uid.
 */
package com.prirolio.user.vip;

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
import com.prirolio.baseres.ui.UserTag;
import com.prirolio.user.R;
import com.prirolio.user.event.PresentedVipEvent;
import com.prirolio.user.follow.list.FollowBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 赠送会员我的关注列表adapter
 */

public class PresentedVipListAdapter extends DelegateAdapter.Adapter<PresentedVipListAdapter.ViewHolder> {

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change what
     * is bound.
     */
    private List<FollowBean> followList;

    public PresentedVipListAdapter(List<FollowBean> followList) {
        this.followList = followList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each adapter is its own linear section, which lets the list page append one adapter per
        // loaded page.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_follow_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are recycled, so every field and both listeners are set again on each bind. A row
     * whose vip is null hides the vip tag.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final FollowBean bean = followList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        // "male" maps to 0 and any other gender to 1.
        holder.userTag.setTagSexAge(0,
                StringUtils.equals(bean.getGender(), "male") ? 0 : 1,
                String.valueOf(bean.getAge()));
        if (bean.getVip() != null ) {
            holder.userTag.setTagVip(bean.getVip().getLevel());
        } else {
            holder.userTag.setTagVip(0);
        }
        holder.userTag.setTagMgr(bean.getIsLeasee() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagAnchor(bean.getIsCaller() == 0 ? View.GONE : View.VISIBLE);
        holder.userTag.setTagCounselor(bean.getIsAviser() != 0 ? View.VISIBLE : View.GONE);
        // The gift button is made visible explicitly on every bind.
        holder.presentedTV.setVisibility(View.VISIBLE);

        holder.presentedTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final local lets each listener carry the bean of the row it was bound to.
                EventBus.getDefault().post(new PresentedVipEvent(PresentedVipEvent.TAB1,bean));
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // greenChannel skips ARouter interceptors for this navigation.
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid",bean.getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    /**
     * Finds the row's child views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        UserTag userTag;
        TextView presentedTV;
        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            userTag = (UserTag) view.findViewById(R.id.common_user_tag);
            presentedTV =(TextView) view.findViewById(R.id.presentedTV);
        }
    }

}
