/*
 * Renders UserCenterPathBean entries as a three-column grid inside a vlayout DelegateAdapter. The
 * entry at position 0 is treated as the certification item: its description comes from
 * UserManager's caller status, and it is clickable only while the user is unverified. Every other
 * entry binds like a UserCenterListAdapter row, routing through ARouter on click. update() only
 * refreshes the views and does not change the list.
 */
package com.prirolio.user.center;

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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :  用户中心 网格列表区域适配器
 */
public class UserGridListAdapter extends DelegateAdapter.Adapter<UserGridListAdapter.ViewHolder> {

    private List<UserCenterPathBean> list;

    UserGridListAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The grid uses three columns, and the item count passed in is the list size at the moment
        // vlayout asks for the helper.
        return new GridLayoutHelper(3, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_user_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UserCenterPathBean bean = list.get(position);
        // Position 0 takes its description from the user's caller status rather than from the
        // bean.
        if (position == 0) {
            holder.iconIV.setImageResource(bean.iconRes);
            holder.itemName.setText(bean.itemName);
            holder.itemLayout.setVisibility(View.VISIBLE);
            // The listener is cleared first so a recycled holder does not keep an old click; only
            // the unverified branch sets a new one, so verified or pending users get no
            // navigation.
            holder.itemLayout.setOnClickListener(null);
            if (UserManager.getInstance().isCaller()) {
                holder.itemDesc.setText("已认证");
            } else if (UserManager.getInstance().isCallerPending()) {
                holder.itemDesc.setText("审核中");
            } else {
                holder.itemDesc.setText("未认证");
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(bean.itemPath).navigation();
                    }
                });
            }
        } else {
            // Other entries clear a blank description, honour isVisiable, and use greenChannel
            // when isGreenChannel is set, the same as the list rows.
            holder.itemName.setText(bean.itemName);
            holder.iconIV.setImageResource(bean.iconRes);

            if (!StringUtils.isSpace(bean.itemDesc)) {
                holder.itemDesc.setText(bean.itemDesc);
            } else {
                holder.itemDesc.setText("");
            }
            holder.itemLayout.setVisibility(bean.isVisiable ? View.VISIBLE : View.GONE);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isGreenChannel) {
                        ARouter.getInstance().build(bean.itemPath).greenChannel().navigation();
                    } else {
                        ARouter.getInstance().build(bean.itemPath).navigation();
                    }
                }
            });
        }
    }

    /**
     * 更新界面
     */
    public void update() {
        // Only refreshes; it does not rebuild the list or the grid layout helper.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIV;
        TextView itemName;
        TextView itemDesc;
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);

            iconIV = view.findViewById(R.id.iconIV);
            itemName = view.findViewById(R.id.itemName);
            itemDesc = view.findViewById(R.id.itemDesc);
            itemLayout = view.findViewById(R.id.itemLayout);
        }
    }

}
