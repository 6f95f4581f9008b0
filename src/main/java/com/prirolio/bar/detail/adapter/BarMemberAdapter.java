/*
 * Lists advisers, one row per AdviserListBean, and works as a vlayout section or as a plain
 * RecyclerView adapter. Each bind fills the shared user fields through UserInfoUtils and loads the
 * avatar again into a background image. It also shows the score on a rating bar and makes the
 * whole row open that adviser's profile route. setBeanList swaps the backing list without
 * notifying, so callers must trigger a refresh themselves.
 */
package com.prirolio.bar.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.baseres.ui.user.BaseUserViewHolder;
import com.prirolio.baseres.ui.user.UserInfoUtils;

import java.util.List;

public class BarMemberAdapter extends DelegateAdapter.Adapter<BarMemberAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null.
     */
    private List<BarDetailBean.AdviserListBean> beanList;

    public void setBeanList(List<BarDetailBean.AdviserListBean> beanList) {
        this.beanList = beanList;
    }

    public BarMemberAdapter(List<BarDetailBean.AdviserListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_manager_list_4found, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        final BarDetailBean.AdviserListBean bean = beanList.get(position);

        // A null entry leaves every view in the row as the last bind set it, including any
        // listener.
        if (bean != null) {
            // Works because ViewHolder extends BaseUserViewHolder, which supplies the shared user
            // views such as userIcon.
            UserInfoUtils.setBaseUserInfo(holder, bean);
            // Clears any click listener on the avatar, so profile navigation comes only from the
            // containerLayout listener below.
            holder.userIcon.setOnClickListener(null);

            ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIconBgIV);
            // The captured bean is final for this bind. A later bind replaces this listener, so a
            // recycled row opens the right user.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/user/UserInformation")
                            .withString("uid", bean.getUserID())
                            .navigation();
                }
            });
            // The score is passed to the rating bar unchanged.
            holder.ratingBar.setRating(bean.getScore());
        }
    }

    public int getItemCount() {
        return beanList.size();
    }

    /**
     * The shared user views, including userIcon, come from BaseUserViewHolder. Only the
     * row-specific views are looked up here.
     */
    static class ViewHolder extends BaseUserViewHolder {
        RelativeLayout containerLayout;
        ImageView userIconBgIV;
        SimpleRatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) view.findViewById(R.id.containerLayout);
            userIconBgIV = (ImageView) view.findViewById(R.id.userIconBgIV);
            ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
        }
    }
}
