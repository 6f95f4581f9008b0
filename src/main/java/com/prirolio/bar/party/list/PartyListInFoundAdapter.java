/*
 * Binds a list of PartyBean items into rows of one vlayout DelegateAdapter section. Each row shows
 * the creator's avatar (tapping it opens the user profile route with that user's id), the publish
 * time as hours and minutes, the title, the content, a horizontal strip of attendee avatars and a
 * status badge picked from the bean's status string. Tapping the whole row routes to a pending
 * screen or a detail screen, depending on whether the signed-in user created the party and on its
 * status. The list reference is shared with callers through the constructor, the setter and the
 * getter, and both getItemCount and onBindViewHolder read it.
 */
package com.prirolio.bar.party.list;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.bar.party.detail.PartyAvatarListAdapter;

import java.util.List;

public class PartyListInFoundAdapter extends DelegateAdapter.Adapter<PartyListInFoundAdapter.ViewHolder> {

    /**
     * Rows index into this list by adapter position, so it must be non-null before getItemCount or
     * onBindViewHolder runs.
     */
    private List<PartyBean> partyList;

    public PartyListInFoundAdapter(List<PartyBean> partyList) {
        this.partyList = partyList;
    }

    /**
     * Swaps the reference that getItemCount and onBindViewHolder read; the RecyclerView is not
     * notified here.
     */
    public void setPartyList(List<PartyBean> partyList) {
        this.partyList = partyList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays out this section's rows as one linear run inside the DelegateAdapter's combined
        // list.
        return new LinearLayoutHelper();
    }

    @Override
    public PartyListInFoundAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_party_list_4found, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartyListInFoundAdapter.ViewHolder holder, int position) {
        final PartyBean bean = partyList.get(position);
        final PartyBean.UserBean userBean = bean.getUser();
        // Holders are recycled, so when a bean has no user the else branch clears both the
        // previous avatar and the previous click listener.
        if (userBean != null) {
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // greenChannel makes this navigation skip ARouter interceptors.
                    ARouter.getInstance().build("/user/UserInformation").withString("uid", userBean.getId()).greenChannel().navigation();
                }
            });
        } else {
            holder.userIcon.setImageDrawable(null);
            holder.userIcon.setOnClickListener(null);
        }

        // The creation time is formatted by TimeUtils.UTC2String with the pattern "HH:mm" (for
        // example "14:05") and passed as the argument of the publish_by format string.
        holder.pushTV.setText(holder.pushTV.getContext().getString(R.string.publish_by, TimeUtils.UTC2String(bean.getCreatedAt(), "HH:mm")));
        holder.titleTV.setText(bean.getTitle());
        holder.msgTV.setText(bean.getContent());

        // A fresh horizontal layout manager and avatar adapter are set on every bind, so a
        // recycled row never keeps the previous party's attendees.
        holder.attendList.setLayoutManager(new LinearLayoutManager(holder.attendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.attendList.setAdapter(new PartyAvatarListAdapter(bean.getAvatarList()));

        // Each of the six status strings sets the badge's text color, background and label.
        switch (bean.getStatus()) {
            case "WAITING":
                holder.signTV.setTextColor(Color.parseColor("#FC9003"));
                holder.signTV.setBackgroundResource(R.drawable.shape_oval_yellow);
                holder.signTV.setText("待发布");
                break;
            case "PENDING":
                holder.signTV.setTextColor(Color.parseColor("#FC9003"));
                holder.signTV.setBackgroundResource(R.drawable.shape_oval_yellow);
                // A full party, such as 5 attending out of 5, shows the confirming label; with 3
                // of 5 the label embeds the count 3.
                if (bean.getAttendBody() == bean.getTotalBody()) {
                    holder.signTV.setText("活动确认中");
                } else {
                    holder.signTV.setText("已有 " + bean.getAttendBody() + " 人报名");
                }
                break;
            case "SUCCESS":
                holder.signTV.setTextColor(Color.parseColor("#ffffff"));
                holder.signTV.setBackgroundResource(R.drawable.bar_shape_ova_gradient_blue);
                holder.signTV.setText("报名");
                break;
            case "END":
                holder.signTV.setTextColor(ContextCompat.getColor(holder.signTV.getContext(), R.color.text_item_detail2));
                holder.signTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                holder.signTV.setText("活动已结束");
                break;
            case "FAIL":
                holder.signTV.setTextColor(ContextCompat.getColor(holder.signTV.getContext(), R.color.text_item_detail2));
                holder.signTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                holder.signTV.setText("活动已失效");
                break;
            case "CANCEL":
                // CANCEL uses the same text color as END and FAIL but a different background
                // drawable.
                setCanceledState(holder);
                break;
        }

        // Tapping a row does nothing when the party has no user. The creator goes to the pending
        // screen, with partyID, only when the status is WAITING and isPending is not 1, and
        // otherwise to the detail screen with id. Any other user goes to the detail screen through
        // greenChannel.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean != null) {
                    if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                        if (TextUtils.equals("WAITING", bean.getStatus()) && bean.getIsPending() != 1) {
                            ARouter.getInstance()
                                    .build("/bar/PartyPending")
                                    .withString("partyID", bean.getId())
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/bar/PartyDetail")
                                    .withString("id", bean.getId())
                                    .navigation();
                        }
                    } else {
                        ARouter.getInstance()
                                .build("/bar/PartyDetail")
                                .withString("id", bean.getId())
                                .greenChannel()
                                .navigation();
                    }
                }
            }
        });
    }

    private void setCanceledState(PartyListInFoundAdapter.ViewHolder holder) {
        holder.signTV.setTextColor(ContextCompat.getColor(holder.signTV.getContext(), R.color.text_item_detail2));
        holder.signTV.setBackgroundResource(R.drawable.shape_grey);
        holder.signTV.setText("活动已取消");
    }

    /**
     * Returns the same list instance the adapter binds from, so changes made through it change
     * what later binds show.
     */
    public List<PartyBean> getPartyList() {
        return partyList;
    }

    @Override
    public int getItemCount() {
        return partyList.size();
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder reuses these fields
     * instead of searching the view tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView titleTV;
        TextView pushTV;
        TextView msgTV;
        RecyclerView attendList;
        TextView signTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            pushTV = (TextView) view.findViewById(R.id.pushTV);
            msgTV = (TextView) view.findViewById(R.id.msgTV);
            attendList = (RecyclerView) view.findViewById(R.id.attendList);
            signTV = (TextView) view.findViewById(R.id.signTV);
        }
    }
}
