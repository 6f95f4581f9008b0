/*
 * Binds a list of VisitorBean to a vlayout DelegateAdapter section laid out as a single linear
 * list. Each row inflates user_item_visitor_list, fills the shared user fields and avatar from the
 * visitor's UserBean, and shows how long ago the visit happened.
 */
package com.prirolio.user.visitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.bean.UserBean;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.baseres.ui.user.UserViewHolder;
import com.prirolio.user.R;

import java.util.List;

public class VisitorListAdapter extends DelegateAdapter.Adapter<VisitorListAdapter.ViewHolder> {
    /** 数据源 */
    private List<VisitorBean> beanList;

    public VisitorListAdapter(List<VisitorBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The rows of this section stack vertically inside the surrounding vlayout list.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false uses the parent only for layout params, and leaves attaching the view to
        // the RecyclerView.
        View view = inflater.inflate(R.layout.user_item_visitor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VisitorBean bean = beanList.get(position);
        UserBean userInfoBean = bean.getUser();
        // A visitor without a user gets only its time bound; the row's name, age, avatar and its
        // tap are cleared.
        if (userInfoBean != null) {
            // UserInfoUtils fills the holder's user fields, and the avatar image is loaded
            // separately into userIcon.
            UserInfoUtils.setUserInfo(holder, userInfoBean);
            ImageLoaderManager.getInstance().displayImage(userInfoBean.getAvatar(), holder.userIcon);
        } else {
            // Clearing every field matters because holders are recycled: without it, a row with no
            // user would show the previous user's data and click target.
            holder.userIcon.setImageDrawable(null);
            holder.userIcon.setOnClickListener(null);
            holder.userNick.setText(null);
            holder.ageTV.setText(null);
            holder.constellationTV.setVisibility(View.GONE);
        }
        // Always set, even without a user. The time is shown relative to the present, from the UTC
        // createdAt value.
        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Adds only the visit-time label to the user fields of UserViewHolder.
     */
    static class ViewHolder extends UserViewHolder {
        TextView timeTV;

        public ViewHolder(View view) {
            super(view);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
        }
    }
}
