/*
 * Binds FaceTimeBean entries into cells of a two-column grid, each showing a placeholder avatar, a
 * status icon and user fields. The bean's nested user decides the icon: offline when getIsOnline
 * is 0, otherwise chosen by call status. A bean with no user gets its text and icon cleared. The
 * list is held by reference, and a null list counts as zero items.
 */
package com.prirolio.home.recommend.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.baseres.ui.user.UserViewHolder;
import com.prirolio.home.R;
import com.prirolio.home.recommend.face.FaceTimeBean;

import java.util.List;

public class NewFaceTimeAdapter extends DelegateAdapter.Adapter<NewFaceTimeAdapter.ViewHolder> {
    private List<FaceTimeBean> beanList;

    public NewFaceTimeAdapter(List<FaceTimeBean> userList) {
        this.beanList = userList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two equal weights split each row in half when a vlayout DelegateAdapter lays this
        // adapter out.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setWeights(new float[]{50f, 50f});
        return helper;
    }

    @Override
    public NewFaceTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_new_face_time_list, parent, false);
        return new NewFaceTimeAdapter.ViewHolder(view);
    }

    //getItemCount()  -->  onCreateViewHolder(ViewGroup parent, int viewType)  -->  onBindViewHolder(ViewHolder holder, int position)
    @Override
    public void onBindViewHolder(NewFaceTimeAdapter.ViewHolder holder, int position) {
        // The avatar is reset first, so a recycled cell does not keep a previous user's avatar
        // unless the new data replaces it.
        holder.userIcon.setImageResource(R.drawable.default_avatar_2col);
        FaceTimeBean bean = beanList.get(position);
        FaceTimeBean.FaceTimeUserBean userBean = bean.getUser();
        if (userBean != null) {
            //设置状态图标
            if(userBean.getIsOnline() == 0) {
                holder.stateIV.setImageResource(R.drawable.ic_caller_state_outline);//离线
            }else{
                // Call status 0 shows the busy icon and 1 to 3 show the online icon; no other
                // status value sets the icon here.
                switch (userBean.getCallStatus()) {
                    case 0://忙线
                        holder.stateIV.setImageResource(R.drawable.ic_caller_state_busy);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        holder.stateIV.setImageResource(R.drawable.ic_caller_state_online);
                        break;
                }
            }
            // Shared user fields are filled only when a user object is present.
            UserInfoUtils.setUserInfoForCaller(holder, userBean);
        } else {
            // With a null user the text and status icon are cleared; the placeholder avatar remains.
            holder.ageTV.setText("");
            holder.userNick.setText("");
            holder.stateIV.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items instead of failing on size().
        return beanList == null ? 0 : beanList.size();
    }

    class ViewHolder extends UserViewHolder {
        ImageView stateIV;

        public ViewHolder(View view) {
            super(view);
            stateIV = view.findViewById(R.id.stateIV);
        }
    }
}
