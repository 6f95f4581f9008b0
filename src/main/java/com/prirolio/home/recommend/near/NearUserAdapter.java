/*
 * Binds a list of NearUserBean entries into cells of a three-column grid. Each bound cell first
 * gets a placeholder avatar, then the shared user fields through UserInfoUtils, then the bean's
 * distance text. The adapter holds the caller's list by reference, so the owner changes that list
 * in place and then calls notifyDataSetChanged to redraw the grid.
 */
package com.prirolio.home.recommend.near;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.baseres.ui.user.UserViewHolder;
import com.prirolio.home.R;

import java.util.List;

public class NearUserAdapter extends DelegateAdapter.Adapter<NearUserAdapter.ViewHolder> {
    private List<NearUserBean> userList;

    public NearUserAdapter(List<NearUserBean> userList) {
        this.userList = userList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three equal weights give each column a third of the row when a vlayout DelegateAdapter
        // lays this adapter out.
        GridLayoutHelper helper = new GridLayoutHelper(3);
        helper.setWeights(new float[]{33.3f, 33.3f, 33.3f});
        return helper;
    }

    @Override
    public NearUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_near_user_list, parent, false);
        return new NearUserAdapter.ViewHolder(view);
    }

    //getItemCount()  -->  onCreateViewHolder(ViewGroup parent, int viewType)  -->  onBindViewHolder(ViewHolder holder, int position)
    @Override
    public void onBindViewHolder(NearUserAdapter.ViewHolder holder, int position) {
        // The placeholder is set before the user data, so a recycled cell does not keep a previous
        // user's avatar unless the new data replaces it.
        holder.userIcon.setImageResource(R.drawable.default_avatar_3col);
        NearUserBean bean = userList.get(position);
        UserInfoUtils.setUserInfoForCaller(holder, bean);
        holder.distanceTV.setText(bean.getDistance());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so items added or cleared by the owner
        // show up after the next notify call.
        return userList.size();
    }

    public List<NearUserBean> getUserList() {
        return userList;
    }

    /**
     * Only the reference is replaced; callers must still notify the adapter before the grid
     * redraws.
     */
    public void setUserList(List<NearUserBean> userList) {
        this.userList = userList;
    }

    class ViewHolder extends UserViewHolder {
        TextView distanceTV;

        public ViewHolder(View view) {
            super(view);
            distanceTV = view.findViewById(R.id.distanceTV);
        }
    }
}
