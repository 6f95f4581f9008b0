/*
 * Binds RecommendUserBean rows for the one-key follow screen: avatar, nickname, age, signature and
 * a gender background behind the age, with a tap on a row opening that user's profile. The list it
 * holds is the same reference the activity later sends to the follow endpoint. updateData swaps in
 * a new batch and redraws every row.
 */
package com.prirolio.user.follow.onekey;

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
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

public class OneKeyFollowAdapter extends DelegateAdapter.Adapter<OneKeyFollowAdapter.ViewHolder> {
    /**
     * Held by reference rather than copied, so it stays the same list as the activity's userList
     * until updateData replaces it.
     */
    private List<RecommendUserBean> userList;

    public OneKeyFollowAdapter(List<RecommendUserBean> data) {
        userList = data;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_one_key_follow_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OneKeyFollowAdapter.ViewHolder holder, int position) {
        final RecommendUserBean bean = userList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        // The age is converted to text, so an age of 25 shows as "25".
        holder.ageTV.setText(String.valueOf(bean.getAge()));
        holder.signTV.setText(bean.getSignature());

        // Any gender other than "male", including null, gets the female background.
        if (StringUtils.equals(bean.getGender(), "male"))
            holder.ageTV.setBackgroundResource(com.prirolio.baseres.R.drawable.tag_gender_male_14px);
        else
            holder.ageTV.setBackgroundResource(com.prirolio.baseres.R.drawable.tag_gender_female_14px);

        // The bean is final so the listener opens the profile of the user bound at this position,
        // passing the id as "uid".
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getId())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    /**
     * A full data-set change is signalled, so every visible row rebinds from the new list.
     */
    public void updateData(List<RecommendUserBean> data) {
        this.userList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current list, including after updateData.
        return userList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        TextView ageTV;
        TextView signTV;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            ageTV = view.findViewById(R.id.ageTV);
            signTV = view.findViewById(R.id.signTV);
        }
    }
}
