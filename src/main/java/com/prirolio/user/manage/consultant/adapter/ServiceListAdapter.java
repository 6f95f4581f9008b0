/*
 * Lists service records as a vertical vlayout section. Each row pairs a partner avatar with the
 * customer's avatar, nickname, age, constellation and gender badge. The status text depends on the
 * record's status: CHECKING shows a bordered, tappable prompt that opens a confirmation dialog,
 * and PENDING shows plain payment-in-progress text. Confirming sends a PUT request with the record
 * id. On success, the record is removed from the list and the section is redrawn. The list is the
 * caller's own reference, so that removal also changes the owner's list.
 */
package com.prirolio.user.manage.consultant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.ConfirmCustomerExitDialog;
import com.prirolio.user.manage.consultant.bean.ServiceListBean;

import java.util.List;

public class ServiceListAdapter extends DelegateAdapter.Adapter<ServiceListAdapter.ViewHolder> {
    /**
     * Caller's list, read by position; showDialog removes entries from it after a successful PUT.
     */
    private List<ServiceListBean> beanList;

    public ServiceListAdapter(List<ServiceListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper stacks this adapter's rows one under another within its section
        // of the DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_consultant_service_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ServiceListBean bean = beanList.get(position);
        // The partner's avatar goes into serviceIcon and the customer's avatar into userIcon.
        ImageLoaderManager.getInstance().displayImage(bean.getPartner().getAvatar(), holder.serviceIcon);
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.userNick.setText(bean.getUser().getNickName());
        // String.valueOf turns the age into text before it is shown.
        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());
        // Any gender value other than male gets the female background and icon.
        if(StringUtils.equals(bean.getUser().getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        // The context comes from the row's view and is used for colour and string lookups and for
        // the dialog.
        final Context context = holder.stateTV.getContext();
        // Holders are recycled, so this clears any listener left over from an earlier CHECKING
        // row; only CHECKING rows get a new listener below.
        holder.stateTV.setOnClickListener(null);
        // CHECKING uses a bordered style with the title text colour, and a tap opens the
        // customer-exit confirmation.
        if(StringUtils.equals(bean.getStatus(), "CHECKING")) {
            holder.stateTV.setBackgroundResource(R.drawable.border_shape_black);
            holder.stateTV.setTextColor(ContextCompat.getColor(context, R.color.text_item_title));
            holder.stateTV.setText(context.getString(R.string.user_check_custom_exit));
            holder.stateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(context, bean);
                }
            });
        }
        // PENDING uses a white background and the description text colour, and the row stays
        // untappable because of the clear above.
        if(StringUtils.equals(bean.getStatus(), "PENDING")) {
            holder.stateTV.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.stateTV.setTextColor(ContextCompat.getColor(context, R.color.text_item_desc));
            holder.stateTV.setText(context.getString(R.string.user_custom_paying));
        }
    }

    /**
     * Shows the exit confirmation for one record; the request is sent only after the user confirms
     * in the dialog.
     */
    private void showDialog(final Context context, final ServiceListBean bean) {
        new ConfirmCustomerExitDialog(context, bean, new ConfirmCustomerExitDialog.OnConfirmListener() {
            @Override
            public void onclick() {
                // The path is v1/residentserve/adviser/ followed by the record id; for example, id
                // 42 gives v1/residentserve/adviser/42.
                ApiHelper.doPut("v1/residentserve/adviser/" + bean.getId(), new ApiProgressResultSubscriber(context) {
                    @Override
                    public void onResponse(JsonElement json) {
                        // 确认客户离场成功
                        beanList.remove(bean);
                        // remove finds the bean object captured at bind time. notifyDataSetChanged
                        // rebinds every row because the positions after the removed row shift up
                        // by one.
                        notifyDataSetChanged();
                    }

                });
            }
        }).show();
    }


    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Plain RecyclerView holder, so onBindViewHolder fills the user fields itself instead of using
     * UserInfoUtils.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView serviceIcon;
        ImageView userIcon;
        TextView userNick;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView stateTV;

        public ViewHolder(View inflate) {
            super(inflate);
            serviceIcon = inflate.findViewById(R.id.serviceIcon);
            userIcon = inflate.findViewById(R.id.userIcon);
            userNick = inflate.findViewById(R.id.userNick);
            sexLayout = inflate.findViewById(R.id.sexLayout);
            sexIcon = inflate.findViewById(R.id.sexIcon);
            ageTV = inflate.findViewById(R.id.ageTV);
            constellationTV = inflate.findViewById(R.id.constellationTV);
            stateTV = inflate.findViewById(R.id.stateTV);
        }
    }
}
