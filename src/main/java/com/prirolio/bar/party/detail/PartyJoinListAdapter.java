/*
 * Renders each party member as a row in a vlayout linear section. A row shows the avatar,
 * nickname, age, constellation, gender and roles, plus a payment-state label, an optional price
 * and an optional remove button. The activity's flags pick the labels and buttons: isCancel turns
 * paid members into refunded ones, isMine shows the party price on the current user's own row, and
 * isManage allows removing other active members. A removal calls a delete endpoint, posts a
 * refresh PartyEvent for partyId, and marks the member deleted locally so the rows rebind.
 */
package com.prirolio.bar.party.detail;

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
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.google.gson.JsonElement;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.baseres.event.PartyEvent;
import com.prirolio.baseres.util.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartyJoinListAdapter extends DelegateAdapter.Adapter<PartyJoinListAdapter.ViewHolder> {

    private boolean isManage;
    private boolean isCancel;
    private boolean isMine;
    /**
     * This is the party-level price, shown on the current user's own row when isMine is set. It is
     * separate from each member's own fee.
     */
    private double price;
    /**
     * The list is shared with whoever built the adapter, and getAttendList returns the same
     * reference. Local removals therefore show up in the activity's returned result.
     */
    private List<PartyBean.AttendListBean> attendList;
    private String partyId;

    public PartyJoinListAdapter(boolean isManage, boolean isCancel, boolean isMine, double price, List<PartyBean.AttendListBean> attendList, String partyId) {
        this.isManage = isManage;
        this.isCancel = isCancel;
        this.isMine = isMine;
        this.price = price;
        this.attendList = attendList;
        this.partyId = partyId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_item_party_list_join, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PartyBean.AttendListBean bean = attendList.get(position);

        // The header fields, click target and remove-button visibility are set only when the
        // member has a user record; without one, the avatar, nickname and click target are cleared.
        final PartyBean.AttendListBean.UserBean userBean = bean.getUserX();
        if(userBean!=null) {
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.nickTV.setText(userBean.getNickName());
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            holder.constellationTV.setText(userBean.getConstellation());
            CommonUtils.setSexLayout(userBean.getGender(), holder.sexLayout, holder.sexIcon);
            holder.roleTV.setVisibility(View.GONE);
            CommonUtils.setRoleLayout(userBean.getRoles(), holder.roleTV);

            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation")
                            .withString("uid", userBean.getIdX()).greenChannel().navigation();
                }
            });

        } else {
            holder.userIcon.setImageDrawable(null);
            holder.nickTV.setText(null);
            holder.userIcon.setOnClickListener(null);
        }

        // These views are reset first because recycled holders keep the visibility and text of the
        // row they showed before.
        holder.cancelLayout.setVisibility(View.GONE);
        // The state rules run in order, and the last one that applies wins: paid by default, free
        // when fee is 0, removed when isDelete is 1, and refunded when the party is cancelled and
        // the fee is non-zero. For example, a removed member with fee 30 in a cancelled party ends
        // up showing the refunded label, while cancelLayout stays visible.
        holder.stateTV.setText("已支付");
        if(bean.getFee()==0) holder.stateTV.setText("TA已免单");

        if(bean.getIsDelete()==1){
            holder.stateTV.setText("已被移除");
            holder.cancelLayout.setVisibility(View.VISIBLE);
        }
        if(isCancel && bean.getFee()!=0) holder.stateTV.setText("已退款");

        // The member's own fee is shown through price_tag only when the member is still active and
        // paid something.
        holder.priceTV.setVisibility(View.GONE);
        if(bean.getIsDelete()==0 && bean.getFee()!=0){
            holder.priceTV.setVisibility(View.VISIBLE);
            holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.price_tag, bean.getFee()));
        }
        holder.removeTV.setVisibility(View.GONE);
        if(userBean!=null) {
            // On the current user's own row in their own party, the party price replaces the fee
            // line. This also applies to removed or free members.
            if (isMine && StringUtils.equals(userBean.getIdX(), UserManager.getInstance().getUid())) {
                holder.priceTV.setVisibility(View.VISIBLE);
                holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.price_tag, price));
            }

            holder.removeTV.setVisibility(View.GONE);
            // The remove button appears only for a manager, only for members still present, only
            // in a party that is not cancelled, and not on the manager's own row. Members without
            // a user record never get it.
            if (isManage && bean.getIsDelete() == 0 && !isCancel && !StringUtils.equals(UserManager.getInstance().getUid(), userBean.getIdX())) {
                holder.removeTV.setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached on every bind, even when the button is hidden. A GONE view
        // receives no taps.
        holder.removeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete targets the membership id from bean.getId(), not the user id.
                ApiHelper.doDelete("v1/party/member/" + bean.getId(),
                        new ApiProgressResultSubscriber(holder.removeTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                // Other screens showing this party are told to refresh. The bean
                                // is then marked deleted and every row rebinds, so this row shows
                                // the removed state and loses its fee price and remove button.
                                EventBus.getDefault().post(new PartyEvent(partyId, PartyEvent.REFRESH_TYPE));
                                bean.setIsDelete(1);
                                notifyDataSetChanged();
                            }
                        });
            }
        });

    }

    public List<PartyBean.AttendListBean> getAttendList() {
        return attendList;
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setAttendList(List<PartyBean.AttendListBean> attendList) {
        this.attendList = attendList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attendList.size();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows stack vertically inside this vlayout section.
        return new LinearLayoutHelper();
    }

    /**
     * Caches the row's view lookups once per inflated view. cancelLayout is held as a plain View,
     * so the layout may use any view type for it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userIcon;
        TextView nickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView roleTV;

        TextView stateTV;
        TextView priceTV;
        TextView removeTV;
        View cancelLayout;

        public ViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            roleTV = (TextView) view.findViewById(R.id.roleTV);
            stateTV = (TextView) view.findViewById(R.id.stateTV);
            priceTV = (TextView) view.findViewById(R.id.priceTV);
            removeTV = (TextView) view.findViewById(R.id.removeTV);
            cancelLayout = view.findViewById(R.id.cancelLayout);
        }
    }

}
