/*
 * Shows nearby groups as rows in a vlayout DelegateAdapter section. Each row shows the group
 * avatar as an icon, the group name, the name of the group's station, and a blurred, rounded copy
 * of the same avatar as the background. Tapping a row navigates to the group page route with the
 * group id. setBeanList swaps the data the adapter reads on each bind.
 */
package com.prirolio.bar.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.bumptech.glide.Glide;
import com.prirolio.bar.R;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GroupNearListAdapter extends DelegateAdapter.Adapter<GroupNearListAdapter.ViewHolder> {
    /**
     * Read on every bind and count; it can be replaced later through setBeanList.
     */
    private List<GroupNearBean> beanList;

    public GroupNearListAdapter(List<GroupNearBean> beanList){
        this.beanList = beanList;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh before rows change.
     */
    public void setBeanList(List<GroupNearBean> beanList){
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public GroupNearListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_near_group, parent, false);
        GroupNearListAdapter.ViewHolder viewHolder = new GroupNearListAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupNearListAdapter.ViewHolder holder, int position) {
        final GroupNearBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.iconIV);
        holder.groupNameTV.setText(bean.getName());
        // The bar name comes from the nested station object's getNameX, not from the group bean
        // itself.
        holder.barNameTV.setText(bean.getStation().getNameX());

        // The same avatar URL is loaded twice: the icon goes through ImageLoaderManager, and the
        // background goes through Glide using the application context, so this load is tied to the
        // app rather than to the activity.
        Glide.with(holder.bgIV.getContext().getApplicationContext())
                .load(bean.getAvatar())
                .fitCenter()
                .bitmapTransform(new BlurTransformation(holder.bgIV.getContext()),
                        new RoundedCornersTransformation(holder.bgIV.getContext(), 5, 0,RoundedCornersTransformation.CornerType.ALL))
                .crossFade(1000)
                .into(holder.bgIV);

        // A new listener is set on each bind, so a recycled row opens the group now bound to it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other adapters here, this navigation does not call greenChannel, so
                // any ARouter interceptors run.
                ARouter.getInstance().build("/social/GroupPage")
                        .withString("id",bean.getId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView iconIV;
        TextView groupNameTV;
        TextView barNameTV;
        ImageView bgIV;

        public ViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.container);
            iconIV = (ImageView) view.findViewById(R.id.iconIV);
            groupNameTV = (TextView) view.findViewById(R.id.groupNameTV);
            barNameTV = (TextView) view.findViewById(R.id.barNameTV);
            bgIV = (ImageView) view.findViewById(R.id.bgIV);
        }
    }
}
