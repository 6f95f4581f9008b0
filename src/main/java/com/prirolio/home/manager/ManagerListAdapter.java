/*
 * Shows managers in a list, extending UserViewAdapter. Each row shows the nickname, the age on a
 * gender background, a VIP badge chosen by level and the signature or a placeholder text. Row
 * clicks go to an optional OnItemClickListener instead of navigating directly. onBindViewHolder
 * runs the base class binding first. getImageUrl gives the base class an image URL per position,
 * preferring the cover over the avatar. addData appends further results into the same list.
 */
package com.prirolio.home.manager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.user.UserViewAdapter;
import com.prirolio.home.R;

import java.util.List;

public class ManagerListAdapter extends UserViewAdapter<ManagerListAdapter.ViewHolder> {

    /**
     * Held by reference and must not be null, because getItemCount calls size() without a check.
     * addData appends into this same list, so the list has to support addAll.
     */
    private List<ManagerBean> mList;
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ManagerListAdapter(List<ManagerBean> list) {
        mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class binding runs before this class fills in its own fields for the row.
        super.onBindViewHolder(holder, position);
        final ManagerBean bean = mList.get(position);
        final ManagerBean.UserBean userBean = bean.getUser();
        if (userBean != null) {
            holder.userNickTV.setText(userBean.getNickName());
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            // The badge is shown only when a VIP object exists and its level is nonzero. Levels 1,
            // 2 and 3 map to the silver, gold and diamond drawables.
            if (userBean.getVip() != null && userBean.getVip().getLevel() != 0) {
                holder.tagVipIV.setVisibility(View.VISIBLE);
                switch (userBean.getVip().getLevel()) {
                    case 1:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_silver_18px);
                        break;
                    case 2:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_gold_18px);
                        break;
                    case 3:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_diamond_18px);
                        break;
                }
            } else {
                holder.tagVipIV.setVisibility(View.GONE);
            }
            // Only a gender of exactly "male" gets the male background. Any other value gets the
            // female one.
            if (StringUtils.equals(userBean.getGender(), "male")) {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_18px);
            } else {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_18px);
            }
            // A signature that isSpace treats as blank is replaced by a fixed placeholder
            // sentence, so the row is never left empty.
            if (StringUtils.isSpace(userBean.getSignature())) {
                holder.userIntroduceTV.setText("这个人可神秘啦~一切等你来探索");
            } else {
                holder.userIntroduceTV.setText(userBean.getSignature());
            }
            // The listener captures this row's bean, so the callback receives the item currently
            // bound to the recycled holder.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(bean);
                    }
                }
            });
        } else {
            holder.userNickTV.setText("");
            holder.ageTV.setText("");
            // A background resource of 0 removes the gender background left over from a previous
            // bind.
            holder.ageTV.setBackgroundResource(0);
            holder.tagVipIV.setVisibility(View.GONE);
            holder.userIntroduceTV.setText("");
            // Clearing the listener stops a recycled row without a user from reporting the
            // previous row's bean.
            holder.container.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public String getImageUrl(int position) {
        // Returns the cover when it is non-empty, otherwise the avatar, which may itself be empty.
        // It returns null when the row has no user. For example, a cover of "" and an avatar URL
        // give the avatar URL.
        ManagerBean.UserBean user = mList.get(position).getUser();
        if (user != null) {
            return TextUtils.isEmpty(user.getCover()) ? user.getAvatar() : user.getCover();
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ageTV;
        ImageView tagVipIV;
        TextView userNickTV;
        TextView userIntroduceTV;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            ageTV = (TextView) itemView.findViewById(R.id.ageTV);
            tagVipIV = (ImageView) itemView.findViewById(R.id.tagVipIV);
            userNickTV = (TextView) itemView.findViewById(R.id.userNickTV);
            userIntroduceTV = (TextView) itemView.findViewById(R.id.userIntroduceTV);
        }
    }

    /**
     * Appends a page of results and redraws the whole list. data must not be null, since addAll is
     * called on it directly.
     */
    public void addData(List<ManagerBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the host to react to a tapped row with the full bean.
     */
    public interface OnItemClickListener {
        void onItemClick(ManagerBean bean);
    }

}
