/*
 * Draws the single header item of the user center: avatar, nickname, an edit hint, and follow, fan
 * and group counters. While logged out it shows placeholders, and taps on the avatar or name open
 * the login route. While logged in it shows the UserBean from UserManager, and taps open the edit
 * screens. All values are read from UserManager at bind time and login state is checked again at
 * click time, so update() only has to trigger a rebind.
 */
package com.prirolio.user.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.prirolio.user.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description :  用户中心 头部信息适配器
 */
public class UserCenterTopAdapter extends DelegateAdapter.Adapter<UserCenterTopAdapter.ViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out one item, matching the fixed count of 1 from getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_center_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every view is written in both branches, so a rebind after logging in or out leaves no
        // stale value from the other state.
        if (!UserManager.getInstance().isLogin()) {
            holder.userIcon.setImageResource(R.drawable.icon_default_avatar);
            holder.userNick.setText(holder.userNick.getContext().getString(R.string.user_login));
            holder.userEdit.setText(holder.userEdit.getContext().getString(R.string.user_login_tips));
            holder.followNum.setText("-");
            holder.fansNum.setText("-");
            holder.groupNum.setText("-");
        } else {
            // The user is fetched from UserManager on every bind, so update() alone is enough to
            // pick up new profile data.
            UserBean userBean = UserManager.getInstance().getUser();
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.userNick.setText(userBean.getNickName());
            holder.userEdit.setText(holder.userEdit.getContext().getString(R.string.user_edit_tips));
            holder.followNum.setText(String.valueOf(userBean.getFollowCount()));
            holder.fansNum.setText(String.valueOf(userBean.getFansCount()));
            // The group counter is owned plus joined groups; for example, 2 owned and 3 joined
            // shows "5".
            holder.groupNum.setText(String.valueOf(userBean.getGroup().getMineCount() + userBean.getGroup().getJoinCount()));
        }

        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when tapped, not when bound, so the tap routes correctly even
                // if the header has not been rebound since login state changed.
                if (UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/SpecialEdit").navigation();
                } else {
                    // The login route is built with greenChannel, so it skips route interceptors.
                    ARouter.getInstance().build("/user/Login").greenChannel().navigation();
                }
            }
        });
        holder.userNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/EditMessage").navigation();
                } else {
                    ARouter.getInstance().build("/user/Login").greenChannel().navigation();
                }
            }
        });
        holder.userEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/EditMessage").navigation();
                } else {
                    ARouter.getInstance().build("/user/Login").greenChannel().navigation();
                }
            }
        });
        holder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow and fan counters open the same list route and differ only in the
                // "type" extra.
                ARouter.getInstance().build("/user/FollowList").withString("type", "FOLLOW_TYPE").navigation();
            }
        });
        holder.fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/FollowList").withString("type", "FANS_TYPE").navigation();
            }
        });
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group counter opens its list without any login check in this listener.
                ARouter.getInstance().build("/social/MyGroupList").navigation();
            }
        });
    }

    /**
     * 更新界面
     */
    public void update() {
        // The adapter caches no data, so a refresh is enough to re-read UserManager.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * A non-static inner class, unlike the other holders in this package, so each holder keeps a
     * reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userIcon;
        TextView userNick;
        TextView userEdit;

        LinearLayout followLayout;
        TextView followNum;
        LinearLayout fansLayout;
        TextView fansNum;
        LinearLayout groupLayout;
        TextView groupNum;

        public ViewHolder(View view) {
            super(view);

            userIcon = view.findViewById(R.id.userIcon);
            userNick = view.findViewById(R.id.userNick);
            userEdit = view.findViewById(R.id.userEdit);

            followLayout = view.findViewById(R.id.followLayout);
            followNum = view.findViewById(R.id.followNum);
            fansLayout = view.findViewById(R.id.fansLayout);
            fansNum = view.findViewById(R.id.fansNum);
            groupLayout = view.findViewById(R.id.groupLayout);
            groupNum = view.findViewById(R.id.groupNum);
        }
    }


}
