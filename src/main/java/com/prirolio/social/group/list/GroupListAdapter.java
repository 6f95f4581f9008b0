/*
 * Binds one list of groups into rows of a linear block inside a vlayout DelegateAdapter, so
 * several instances can be stacked in one RecyclerView. The isCreate flag is fixed at construction
 * and picks the row style for the whole block. Created groups show the creator badge, plus the
 * audit badge when pending, while joined groups show an arrow. setFirst marks the block whose
 * first row carries the tag label, and every row opens the group page on tap.
 */
package com.prirolio.social.group.list;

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

public class GroupListAdapter extends DelegateAdapter.Adapter<GroupListAdapter.ViewHolder> {

    /**
     * True for groups the user created, false for joined groups; it decides which badges each row
     * shows.
     */
    private boolean isCreate;
    private List<GroupBean> beanList;
    /**
     * Read only during binding, so setFirst must be called before the rows are bound to have any
     * effect.
     */
    private boolean isFirst = false;

    public GroupListAdapter(boolean isCreate, List<GroupBean> beanList) {
        this.isCreate = isCreate;
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public GroupListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_group_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.ViewHolder holder, int position) {
        GroupBean bean = beanList.get(position);

        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.iconIV);
        holder.groupNameTV.setText(bean.getName());
        holder.descTV.setText(bean.getDesc());

        // Holders are recycled, so all optional views are hidden first and then shown again case
        // by case; without this a joined row could keep a creator badge from an earlier bind.
        holder.creatorTV.setVisibility(View.GONE);
        holder.auditTV.setVisibility(View.GONE);
        holder.arrowIV.setVisibility(View.GONE);

        if (isCreate) {
            holder.creatorTV.setVisibility(View.VISIBLE);

            // The audit badge appears only for created groups whose apply state is exactly
            // "PENDING".
            if (StringUtils.equals(bean.getApplyState(), "PENDING")) {
                holder.auditTV.setVisibility(View.VISIBLE);
            }
        } else {
            holder.arrowIV.setVisibility(View.VISIBLE);
        }

        holder.tagTV.setVisibility(View.GONE);
        // The tag shows only on position 0 of this adapter, which is the first row of this block,
        // not of the whole RecyclerView.
        if (isFirst && position == 0) {
            holder.tagTV.setVisibility(View.VISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group id as the "id" extra of the group page route.
                ARouter.getInstance().build("/social/GroupPage")
                        .withString("id", bean.getId())
                        .navigation();
            }
        });
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView iconIV;
        TextView groupNameTV, descTV, creatorTV, auditTV;
        ImageView arrowIV;
        TextView tagTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            iconIV = (ImageView) view.findViewById(R.id.iconIV);
            groupNameTV = (TextView) view.findViewById(R.id.groupNameTV);
            descTV = (TextView) view.findViewById(R.id.descTV);
            creatorTV = (TextView) view.findViewById(R.id.creatorTV);
            auditTV = (TextView) view.findViewById(R.id.auditTV);
            arrowIV = (ImageView) view.findViewById(R.id.arrowIV);
            tagTV = (TextView) view.findViewById(R.id.tagTV);
        }
    }
}
