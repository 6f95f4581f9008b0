/*
 * Binds invited-user rows from InviteBean to a single-column section of a DelegateAdapter-based
 * RecyclerView. The activity builds one adapter per fetched page and passes it to
 * RecyclerViewHelper, and each instance only reads the list it was given. ViewHolder looks up a
 * row's views once when the row is created. onBindViewHolder then fills them from the row at the
 * given position: avatar, nickname, split date and time, role label and reward text.
 */
package com.prirolio.user.reward;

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
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

import java.util.List;

public class InviteListAdapter extends DelegateAdapter.Adapter<InviteListAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied. Changes made by the caller or through
     * getPartyList therefore show up on the next bind.
     */
    private List<InviteBean.InvitedUserBean> partyList;

    public InviteListAdapter(List<InviteBean.InvitedUserBean>  list) {
        partyList = list;
    }

    /**
     * A LinearLayoutHelper lays this adapter's rows out as one column within the combined list.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public InviteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_invite_list_item, parent, false);

        InviteListAdapter.ViewHolder holder = new InviteListAdapter.ViewHolder(root);

        return holder;
    }

    @Override

    public void onBindViewHolder(InviteListAdapter.ViewHolder holder, int position) {
        // The position is always below getItemCount, so the list is non-null whenever this runs.
        final InviteBean.InvitedUserBean party = partyList.get(position);

        ImageLoaderManager.getInstance().displayImage(party.getAvatar(), holder.userIconIV);
        holder.userNickTV.setText(party.getNickName());

        // The pattern puts one space between date and time. The two split calls below take the
        // parts before and after that space into separate views, so the pattern must keep that
        // single space.
        String invitedTime = TimeUtils.UTC2String(party.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        holder.invitedDateTV.setText(invitedTime.split(" ")[0]);
        holder.invitedTimeTV.setText(invitedTime.split(" ")[1]);

        // Default label for any role other than the three codes checked below, null included.
        // equals is called on the literals, so a null role does not throw.
        String identity = "普通用户";
        if ("LEASEE".equals(party.getUserRole())) {
            identity = "娱乐管家";
        }else if("CALLER".equals(party.getUserRole())){
            identity = "视频主播";
        }else if("ADVISER".equals(party.getUserRole())){
            identity = "驻场营销";
        }
        holder.userIdentityTV.setText(identity);
        // Fills the string resource's placeholder with the row's number field.
        holder.coinCountTV.setText(holder.coinCountTV.getContext().getString(R.string.user_reward_money_add, party.getNumber()));

        holder.containLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public List<InviteBean.InvitedUserBean> getPartyList() {
        return partyList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built from a response without
        // "invite_user_list" shows no rows instead of throwing.
        return partyList == null ?0:partyList.size();
    }

    /**
     * Caches each child view once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containLayout;

        ImageView userIconIV;
        TextView userNickTV;
        TextView invitedDateTV;
        TextView invitedTimeTV;
        TextView coinCountTV;
        TextView userIdentityTV;

        public ViewHolder(View view) {
            super(view);
            containLayout =  view.findViewById(R.id.containLayout);
            userIconIV = view.findViewById(R.id.userIconIV);
            userNickTV = view.findViewById(R.id.userNickTV);
            coinCountTV = view.findViewById(R.id.coinCountTV);
            userIdentityTV = view.findViewById(R.id.userIdentityTV);
            invitedDateTV = view.findViewById(R.id.invitedTimeTV_date);
            invitedTimeTV = view.findViewById(R.id.invitedTimeTV_time);

        }
    }

}
