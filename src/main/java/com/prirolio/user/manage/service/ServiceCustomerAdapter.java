/*
 * Binds customer records into rows of a vlayout delegate list. Each row shows the customer's
 * avatar, nickname, age, constellation, gender badge, station name and creation date, and wires
 * four actions. Delete sends an HTTP DELETE for the record and, on success, drops it from the
 * adapter's list and redraws. Tapping the row opens the user profile route, the add control posts
 * a friend request, and the message control opens a private chat. The list passed to the
 * constructor is the adapter's only state; it is read for the count and for binding, and changed
 * by deletes.
 */
package com.prirolio.user.manage.service;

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
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.user.R;

import java.util.List;

public class ServiceCustomerAdapter extends DelegateAdapter.Adapter<ServiceCustomerAdapter.ViewHolder>{

    /**
     * Backing rows, held by reference, so a removal on delete also changes the list object the
     * caller passed in.
     */
    private List<CustomBean> beanList;

    public ServiceCustomerAdapter(List<CustomBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain LinearLayoutHelper stacks this adapter's rows one per line within the combined
        // vlayout list.
        LinearLayoutHelper helper = new LinearLayoutHelper();

        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params while leaving the
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_service_customer_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listeners below capture this bean rather than the position, so a click acts on the
        // record bound at bind time. Each rebind replaces them, because a view keeps only one
        // click listener.
        final CustomBean bean = beanList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.userNick.setText(bean.getUser().getNickName());
        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());
        // Any gender value other than exactly "male" gets the female badge and icon.
        if (StringUtils.equals(bean.getUser().getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        holder.barNameTV.setText(bean.getStation().getName());
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "yyyy-MM-dd"));

        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id is appended to the path, and the row is removed only inside the
                // success callback.
                ApiHelper.doDelete("v1/residentserve/partner/" + bean.getId(),
                        new ApiProgressResultSubscriber(holder.deleteTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                // Removal matches the captured bean rather than an index.
                                // notifyDataSetChanged then rebinds every row, since no position
                                // is tracked for the removed item.
                                beanList.remove(bean);
                                notifyDataSetChanged();
                            }
                        });
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .navigation();
            }
        });

        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON body is built by concatenating the user id into a literal. The response
                // is shown as toast text through getAsString, which expects a JSON primitive.
                ApiHelper.doPost("v1/friend", ApiHelper.CreateBody("{\"user_id\":\"" + bean.getUser().getId() + "\"}"),
                        new ApiProgressResultSubscriber(holder.addLayout.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                ToastUtil.showShortToastSafe(json.getAsString());
                            }
                        });

            }
        });

        holder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat is keyed by the IM account id, not by the user id used for the profile and
                // friend calls, and the nickname serves as the session title.
                IMManager.getInstance().startPrivateSessionWithTitle(holder.msgLayout.getContext(),
                        bean.getUser().getAccId(), bean.getUser().getNickName());
            }
        });


    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Caches the row's views once per inflation, so binding reuses them instead of looking them up
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deleteTV;
        LinearLayout container;
        ImageView userIcon;
        TextView userNick;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        LinearLayout addLayout;
        LinearLayout msgLayout;
        TextView barNameTV;
        TextView timeTV;

        public ViewHolder(View view) {
            super(view);
            deleteTV = (TextView) view.findViewById(R.id.deleteTV);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            userNick = (TextView) view.findViewById(R.id.userNick);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
            msgLayout = (LinearLayout) view.findViewById(R.id.msgLayout);
            barNameTV = (TextView) view.findViewById(R.id.barNameTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
        }
    }
}
