/*
 * Binds a list of FaceTimeBean to a two-column vlayout grid. Each cell is reset to the default
 * avatar. Its state icon is then picked from the user's online flag and call status, and the rest
 * of the user info is filled in by UserInfoUtils. The list is held by reference, so changes made
 * by its owner appear after a notify call.
 */
package com.prirolio.home.recommend.face;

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

import java.util.List;

public class FaceTimeAdapter extends DelegateAdapter.Adapter<FaceTimeAdapter.ViewHolder> {

    private List<FaceTimeBean> beanList;

    public FaceTimeAdapter(List<FaceTimeBean> userList) {
        this.beanList = userList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper helper = new GridLayoutHelper(2);
        // Equal weights of 50 and 50 split the row into two half-width columns.
        helper.setWeights(new float[]{50f, 50f});
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_face_time_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled cell starts from the default avatar, so it does not keep the last user's
        // picture.
        holder.userIcon.setImageResource(R.drawable.default_avatar_2col);
        FaceTimeBean bean = beanList.get(position);
        FaceTimeBean.FaceTimeUserBean userBean = bean.getUser();
        if (userBean != null) {
            // An online value of 0 shows the offline icon whatever the call status is. Otherwise
            // call status 0 shows busy and 1 to 3 show online. Any other status sets no icon here,
            // so the icon from an earlier binding remains.
            if (userBean.getIsOnline() == 0) {
                holder.stateIV.setImageResource(R.drawable.ic_caller_state_outline);
            } else {
                switch (userBean.getCallStatus()) {
                    case 0:
                        holder.stateIV.setImageResource(R.drawable.ic_caller_state_busy);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        holder.stateIV.setImageResource(R.drawable.ic_caller_state_online);
                        break;
                }
            }
            UserInfoUtils.setUserInfoForCaller(holder, userBean);
        } else {
            // With no user, the age and nickname texts and the state icon are cleared.
            holder.ageTV.setText("");
            holder.stateIV.setImageDrawable(null);
            holder.userNick.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * Adds the state icon to the user views that UserViewHolder already provides.
     */
    class ViewHolder extends UserViewHolder {
        ImageView stateIV;

        public ViewHolder(View itemView) {
            super(itemView);
            stateIV = (ImageView) itemView.findViewById(R.id.stateIV);
        }
    }
}
