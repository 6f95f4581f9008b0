/*
 * Renders the vertical menu of UserCenterPathBean rows inside a vlayout DelegateAdapter: one
 * inflated row per entry with icon, name, optional description, and a click that routes to the
 * entry's ARouter path. An extra identity row is inserted at position 1, or removed again,
 * depending on whether UserManager reports the user as a manager or role holder. The constructor
 * applies this once, and update() reapplies it before a full refresh, so callers should call
 * update() after the user's status changes.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

/**
 * @Description :  用户中心 列表区域适配器
 */
class UserCenterListAdapter extends DelegateAdapter.Adapter<UserCenterListAdapter.ViewHolder> {

    private List<UserCenterPathBean> list;
    /**
     * Expected list length when the identity row is present; setData compares against it to decide
     * whether to insert or remove.
     */
    int size = 4;
    int roleIndex = 1;
    /**
     * A single shared instance, inserted and removed at roleIndex; it routes to /user/RoleSelect
     * without skipping interceptors.
     */
    private UserCenterPathBean rolePathBean = new UserCenterPathBean("我的身份",R.drawable.personal_icon_operating,"/user/RoleSelect",false);

    UserCenterListAdapter() {
        setData();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_user_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UserCenterPathBean bean = list.get(position);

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

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 更新界面
     */
    public void update() {
        setData();
        notifyDataSetChanged();
    }

    private void setData() {

        if (UserManager.getInstance().isManager() || UserManager.getInstance().isRole()) {
            // The size guard keeps repeated update() calls from adding a second copy: with three
            // entries the row goes in at 1, making four, and a later call sees four and does
            // nothing.
            if (list.size() < size) {
                list.add(roleIndex, rolePathBean);
            }
        } else {
            // Removes only while the row is present, so a list of four drops index 1 and goes back
            // to three.
            if (list.size() == size) {
                list.remove(roleIndex);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIV;
        TextView itemName;
        TextView itemDesc;
        LinearLayout itemLayout;

        ViewHolder(View view) {
            super(view);

            this.iconIV = view.findViewById(R.id.iconIV);
            this.itemName = view.findViewById(R.id.itemName);
            this.itemDesc = view.findViewById(R.id.itemDesc);
            this.itemLayout = view.findViewById(R.id.itemLayout);
        }
    }
}
