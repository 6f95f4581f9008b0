/*
 * Renders ordinary group members as rows of a linear block, and each row opens the member's user
 * information page on tap. In manage mode each row also shows a remove control that sends a delete
 * request for that member. On a "SUCCESS" reply the member is dropped from the list this adapter
 * holds and its rows are rebound.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.social.R;

import java.util.List;

/**
 * 群成员 普通成员
 */
public class MemberListAdapter extends DelegateAdapter.Adapter<MemberListAdapter.ViewHolder> {

    private boolean isManage = false;
    /**
     * The list given at construction is kept and shrunk in place when a member is removed, so
     * getItemCount follows it.
     */
    private List<MemberBean> beanList;

    public MemberListAdapter(boolean isManage, List<MemberBean> beanList) {
        this.isManage = isManage;
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_member_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberBean bean = beanList.get(position);

        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getUser().getNickName());
        holder.signTV.setText(bean.getUser().getSignature());

        // The listener below is set on every bind, but the remove control can only be tapped when
        // manage mode has made it visible.
        holder.removeTV.setVisibility(isManage ? View.VISIBLE : View.GONE);
        holder.removeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete path uses the member record's id rather than its user's id; the
                // progress subscriber is built from the control's context.
                ApiHelper.doDelete("v1/group-member/" + bean.getId(), new ApiProgressResultSubscriber(holder.removeTV.getContext()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // Only the exact reply "SUCCESS" removes the row; any other reply leaves
                        // the list unchanged.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            // Removal uses the captured bean rather than a position, so it still
                            // hits the right entry if rows shifted after this bind.
                            beanList.remove(bean);
                            // Rebinds every row of this adapter because the item count has dropped
                            // by one.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member's user page with the user id as "uid", skipping ARouter
                // interceptors through greenChannel().
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .greenChannel().navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView userIcon;
        TextView nickTV, signTV, removeTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            signTV = (TextView) view.findViewById(R.id.signTV);
            removeTV = (TextView) view.findViewById(R.id.removeTV);
        }
    }
}
