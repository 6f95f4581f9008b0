/*
 * Renders a list of GroupNearBean items as one vlayout section laid out as a vertical list. Each
 * row shows a group's avatar, name, type, station name, distance and description. Its join button
 * follows getIsMember: 0 shows a yellow apply button, and any other value shows a grey joined
 * label. Tapping the button on a non-member row opens the apply page with the whole bean as JSON,
 * and tapping the row opens the group page by id. The activities in this package create one
 * adapter for each page they fetch.
 */
package com.prirolio.social.group.near;

import android.support.v4.content.ContextCompat;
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
import com.google.gson.Gson;
import com.prirolio.social.R;

import java.util.List;

public class GroupNearListAdapter extends DelegateAdapter.Adapter<GroupNearListAdapter.ViewHolder>{

    /**
     * Stored by reference as passed; binding and getItemCount read it directly, so it must not be
     * null.
     */
    private List<GroupNearBean> beanList;

    public GroupNearListAdapter(List<GroupNearBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each adapter lays its rows out vertically as a single section inside the
        // DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_near_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listeners below capture this row's bean; holders are reused, so both
        // listeners are replaced on every bind.
        final GroupNearBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.iconIV);
        holder.groupNameTV.setText(bean.getName());
        holder.typeTV.setText(bean.getType());
        holder.barNameTV.setText(bean.getStation().getNameX());
        holder.descTV.setText(bean.getDesc());
        holder.distanceTV.setText(bean.getStation().getDistance());
        // 0 means not a member; any other value, e.g. 1, is shown as joined ("已加入") instead of
        // "apply to join" ("申请加入").
        if(bean.getIsMember() == 0){
            holder.joinTV.setBackgroundResource(R.drawable.shape_oval_yellow);
            holder.joinTV.setTextColor(ContextCompat.getColor(holder.joinTV.getContext(), R.color.text_item_title));
            holder.joinTV.setText("申请加入");
        }else{
            holder.joinTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
            holder.joinTV.setTextColor(ContextCompat.getColor(holder.joinTV.getContext(), R.color.text_item_detail2));
            holder.joinTV.setText("已加入");
        }
        // Set on every bind, but joined rows ignore the tap.
        holder.joinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again at tap time; the bean goes whole as JSON into the "json" extra
                // that GroupApplyActivity parses.
                if(bean.getIsMember() == 0){
                    //跳转到申请
                    ARouter.getInstance().build("/social/GroupApply")
                            .withString("json", new Gson().toJson(bean))
                            .navigation();
                }
            }
        });
        // Row taps send only the group id to the group page, whatever the membership.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到圈子主页
                ARouter.getInstance().build("/social/GroupPage")
                        .withString("id", bean.getId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout  container;
        ImageView       iconIV;
        TextView        groupNameTV;
        TextView        typeTV;
        TextView        barNameTV;
        TextView        joinTV;
        TextView        descTV;
        TextView        distanceTV;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            iconIV = view.findViewById(R.id.iconIV);
            groupNameTV = view.findViewById(R.id.groupNameTV);
            typeTV = view.findViewById(R.id.typeTV);
            barNameTV = view.findViewById(R.id.barNameTV);
            joinTV = view.findViewById(R.id.joinTV);
            descTV = view.findViewById(R.id.descTV);
            distanceTV = view.findViewById(R.id.distanceTV);
        }
    }
}
