/*
 * Binds group notification items into rows of a vlayout DelegateAdapter. Each bind first hides
 * every optional view, then shows views according to the notification type and, for join
 * applications, the apply state. Tapping a row or its check area opens the group page. Agree sends
 * a PUT and, once the server answers "SUCCESS", marks the item accepted in memory and redraws the
 * list. Refuse opens RefuseGroupApplyActivity, which sends the rejection itself.
 */
package com.prirolio.social.group.notify;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.prirolio.social.R;

import java.util.List;

public class GroupNotifyAdapter extends DelegateAdapter.Adapter<GroupNotifyAdapter.ViewHolder> {

    /**
     * Backing items. Agree edits them in place, and the row count is read from this list.
     */
    private List<GroupNotifyBean> beanList;

    public GroupNotifyAdapter(List<GroupNotifyBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the items out as one vertical run inside the vlayout host.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public GroupNotifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_group_notify, parent, false);
        return new GroupNotifyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupNotifyAdapter.ViewHolder holder, int position) {
        // The bean is captured as final so that the click listeners below act on this row's item.
        final GroupNotifyBean bean = beanList.get(position);
        holder.notifyTV.setText(bean.getTitle());
        // The creation time is shown as hours, minutes and seconds only, with no date part.
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "HH:mm:ss"));
        ImageLoaderManager.getInstance().displayImage(bean.getOpt().getImageUrl(), holder.notifyIcon);
        holder.notifyContent.setText(Html.fromHtml(bean.getContent()));
        // Every optional view is hidden first because holders are recycled, and a row must not
        // keep buttons or a status label left by a previous item.
        holder.checkLayout.setVisibility(View.GONE);
        holder.operateLayout.setVisibility(View.GONE);
        holder.agreeTV.setVisibility(View.GONE);
        holder.refuseTV.setVisibility(View.GONE);
        holder.stateTV.setVisibility(View.GONE);

        if (StringUtils.equals(bean.getType(), "GROUP_JOIN_APPLY")) {        //入团申请
            holder.operateLayout.setVisibility(View.VISIBLE);
            // Only the three listed states change anything. Any other state leaves the status
            // label and both buttons hidden, with only the empty operate area visible.
            switch (bean.getOpt().getApplyState()) {
                case "SUCCESS":
                    holder.stateTV.setVisibility(View.VISIBLE);
                    holder.stateTV.setText("已同意");
                    break;
                case "PENDING":
                    holder.agreeTV.setVisibility(View.VISIBLE);
                    holder.refuseTV.setVisibility(View.VISIBLE);
                    break;
                case "FAIL":
                    holder.stateTV.setVisibility(View.VISIBLE);
                    holder.stateTV.setText("已拒绝");
                    break;
            }
        } else if (!StringUtils.equals(bean.getType(), "GROUP_APPLY_FAIL")) {  //审核失败
            holder.checkLayout.setVisibility(View.VISIBLE);
        }
        // This does the same navigation as the row click below, using the group id from the opt
        // data.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/social/GroupPage")
                        .withString("id", bean.getOpt().getGroupId())
                        .navigation();
            }
        });
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/social/GroupPage")
                        .withString("id", bean.getOpt().getGroupId())
                        .navigation();
            }
        });

        holder.agreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member id comes from the bean's super id. A reply of "SUCCESS" switches the
                // in-memory state, so the redraw shows the accepted label in place of the buttons.
                ApiHelper.doPut("v1/group-member/apply_state",
                        ApiHelper.CreateBody("{\"group_member_id\":\"" + bean.getSuperId() + "\",\"apply_state\":\"SUCCESS\"}"),
                        new ApiProgressResultSubscriber(holder.agreeTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                                    GroupNotifyBean.OptBean optBean = bean.getOpt();
                                    optBean.setApplyState("SUCCESS");
                                    bean.setOpt(optBean);
                                    bean.setType("GROUP_JOIN_APPLY");
                                    // The whole list is redrawn, because the adapter position is
                                    // not tracked here.
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });

        holder.refuseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rejection screen is opened here. This row keeps showing its buttons
                // until the list is reloaded.
                ARouter.getInstance()
                        .build("/social/RefuseGroupApply")
                        .withString("id", bean.getSuperId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View containerLayout;
        TextView notifyTV, timeTV;
        ImageView notifyIcon;
        TextView notifyContent;
        LinearLayout checkLayout, operateLayout;
        TextView agreeTV, refuseTV, stateTV;

        public ViewHolder(View view) {
            super(view);
            // The root item view is the click target, so a tap anywhere on the row opens the group
            // page.
            containerLayout = view;
            notifyTV = (TextView) view.findViewById(R.id.notifyTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            notifyIcon = (ImageView) view.findViewById(R.id.notifyIcon);
            notifyContent = (TextView) view.findViewById(R.id.notifyContent);
            checkLayout = (LinearLayout) view.findViewById(R.id.checkLayout);
            operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
            agreeTV = (TextView) view.findViewById(R.id.agreeTV);
            refuseTV = (TextView) view.findViewById(R.id.refuseTV);
            stateTV = (TextView) view.findViewById(R.id.stateTV);
        }
    }
}
