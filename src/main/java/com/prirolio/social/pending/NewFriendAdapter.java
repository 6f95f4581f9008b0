package com.prirolio.social.pending;

import android.support.v4.content.ContextCompat;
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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.social.R;

import java.util.List;

/**
 * 新的朋友
 */

public class NewFriendAdapter extends DelegateAdapter.Adapter<NewFriendAdapter.ViewHolder> {

    private List<NewFriendBean> newFriendList;

    public NewFriendAdapter(List<NewFriendBean> newFriendList) {
        this.newFriendList = newFriendList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_new_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NewFriendBean bean = newFriendList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        holder.ageTV.setText(String.valueOf(bean.getAge()));
        holder.constellationTV.setText(bean.getConstellation());

        if (StringUtils.equals(bean.getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }
        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getUserId()).navigation();
            }
        });
        switch (bean.getApplyStatus()) {
            case "SUCCESS":
                holder.refuseTV.setVisibility(View.GONE);
                holder.statusTV.setBackgroundColor(ContextCompat.getColor(holder.statusTV.getContext(), R.color.translucent));
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.statusTV.getContext(), R.color.failure_color));
                holder.statusTV.setText("已同意");
                break;
            case "FAIL":
                holder.refuseTV.setVisibility(View.GONE);
                holder.statusTV.setBackgroundColor(ContextCompat.getColor(holder.statusTV.getContext(), R.color.translucent));
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.statusTV.getContext(), R.color.failure_color));
                holder.statusTV.setText("已拒绝");
                break;
            case "PENDING":
                holder.refuseTV.setVisibility(View.VISIBLE);
                holder.statusTV.setBackgroundResource(R.drawable.shape_blue);
                holder.statusTV.setTextColor(ContextCompat.getColor(holder.statusTV.getContext(), R.color.white));
                holder.statusTV.setText("同意");
                holder.statusTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealRequest(holder.statusTV, bean, "SUCCESS");
                    }
                });
                break;
        }

        holder.refuseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealRequest(holder.statusTV, bean, "FAIL");
            }
        });
        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiHelper.doDelete("v1/friend/news/" + bean.getId(), new ApiProgressResultSubscriber(holder.deleteTV.getContext()) {
                    @Override
                    public void onResponse(JsonElement json) {
                        newFriendList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void dealRequest(final TextView statusTV, final NewFriendBean bean, final String status) {
        String params = "{\"status\":\"" + status + "\"}";
        ApiHelper.doPut("v1/friend/" + bean.getId(), ApiHelper.CreateBody(params), new ApiProgressResultSubscriber(statusTV.getContext()) {
            @Override
            public void onResponse(JsonElement json) {
                statusTV.setBackgroundColor(ContextCompat.getColor(statusTV.getContext(), R.color.translucent));
                statusTV.setTextColor(ContextCompat.getColor(statusTV.getContext(), R.color.failure_color));
                if (StringUtils.equals(status, "SUCCESS")) {
                    statusTV.setText("已同意");
                    bean.setApplyStatus("SUCCESS");
                }
                if (StringUtils.equals(status, "FAIL")) {
                    statusTV.setText("已拒绝");
                    bean.setApplyStatus("FAIL");
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return newFriendList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLayout;
        ImageView userIcon;
        TextView nickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView statusTV;
        TextView refuseTV;
        TextView deleteTV;

        public ViewHolder(View view) {
            super(view);
            userLayout = (LinearLayout) view.findViewById(R.id.userLayout);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            statusTV = (TextView) view.findViewById(R.id.statusTV);
            refuseTV = (TextView) view.findViewById(R.id.refuseTV);
            deleteTV = (TextView) view.findViewById(R.id.deleteTV);
        }
    }

}
