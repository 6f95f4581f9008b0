/*
 * Binds one page of parties into list rows for a vlayout DelegateAdapter: poster avatar, profile,
 * role, text, fee, place, attendee avatars and a status label coloured by the party's status
 * string. For the signed-in user's own parties, an options button either cancels the party or
 * deletes it, and the choice follows the button's current label. Both actions confirm in a dialog,
 * then call the API. On success they change the shared partyList, which is the same list object
 * the activity's event handler searches and edits. Row taps and avatar taps route through ARouter
 * to the detail, pending or user-information screens.
 */
package com.prirolio.bar.party.list;

import android.content.DialogInterface;
import android.graphics.Color;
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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.bar.R;
import com.prirolio.bar.party.PartyBean;
import com.prirolio.bar.party.detail.PartyAvatarListAdapter;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.SpliceUtils;

import java.util.List;

/**
 * One instance holds one loaded page; a DelegateAdapter stacks these instances vertically.
 */
public class PartyListAdapter extends DelegateAdapter.Adapter<PartyListAdapter.ViewHolder> {

    /**
     * Stored by reference, so removals and status changes made here or through getPartyList show
     * up in both places.
     */
    private List<PartyBean> partyList;

    public PartyListAdapter(List<PartyBean> partyList) {
        this.partyList = partyList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Rows of this page are laid out as a plain vertical list inside the DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_party_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PartyBean bean = partyList.get(position);
        final PartyBean.UserBean userBean = bean.getUser();
        // A row without a user gets only a placeholder nickname, with the recycled click listeners
        // and options button cleared; nothing below is bound for it.
        if (userBean == null) {
            holder.nickTV.setText("信息加载异常");
            holder.optionsTV.setVisibility(View.GONE);
            holder.container.setOnClickListener(null);
            holder.userIcon.setOnClickListener(null);
            holder.optionsTV.setOnClickListener(null);
            return;
        }
        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(userBean.getNickName());
        // The creation time is formatted as hours and minutes only and put into the publish_by
        // string resource.
        holder.pushTV.setText(holder.pushTV.getContext().getString(R.string.publish_by, TimeUtils.UTC2String(bean.getCreatedAt(), "HH:mm")));
        holder.ageTV.setText(String.valueOf(userBean.getAge()));
        holder.constellationTV.setText(userBean.getConstellation());
        // Only the exact gender value "male" picks the male style. Any other value, null included,
        // gets the female style.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }
        // The role label and the cancel hint are hidden first because a recycled holder may still
        // show them from an earlier row.
        holder.roleTV.setVisibility(View.GONE);
        holder.deletableHintTV.setVisibility(View.GONE);
        // The last matching role in the list wins. With roles [ADVISER, PARTNER], the label ends
        // as the partner text.
        if (userBean.getRoles() != null && userBean.getRoles().size() > 0) {
            for (String role : userBean.getRoles()) {
                if (StringUtils.equals(role, "ADVISER")) {
                    holder.roleTV.setVisibility(View.VISIBLE);
                    holder.roleTV.setText(holder.roleTV.getContext().getString(R.string.adviser));
                }
                if (StringUtils.equals(role, "PARTNER")) {
                    holder.roleTV.setVisibility(View.VISIBLE);
                    holder.roleTV.setText(holder.roleTV.getContext().getString(R.string.partner));
                }
            }
        }

        holder.msgTV.setText(SpliceUtils.splicePartyContent(bean.getTitle(), bean.getContent()));
        holder.partyMsgTV.setText(SpliceUtils.splicePartyMsg(bean.getFeeType(), bean.getFeePerBody()));
        holder.partyLocationTV.setText(bean.getStation().getAddress());

        //报名头像列表
        holder.attendList.setLayoutManager(new LinearLayoutManager(holder.attendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new horizontal adapter is set on every bind, so a recycled row never keeps the
        // previous party's attendees.
        holder.attendList.setAdapter(new PartyAvatarListAdapter(bean.getAvatarList()));

        // The options button is shown only when the poster's id equals the signed-in uid. Here it
        // starts with the cancel label, and some status branches below may turn it into the delete
        // label.
        if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
            holder.optionsTV.setVisibility(View.VISIBLE);
            holder.optionsTV.setText("取消约趴");
            holder.optionsTV.setBackgroundResource(R.drawable.shape_grey);
        } else {
            holder.optionsTV.setVisibility(View.GONE);
        }

        // Statuses not listed leave stateTV as the recycled holder had it. END and FAIL change
        // only the button label, so whether it is visible still comes from the owner check above.
        switch (bean.getStatus()) {
            case "WAITING":
                holder.stateTV.setTextColor(Color.parseColor("#FC9003"));
                holder.stateTV.setText("待发布");
                break;
            case "PENDING":
                holder.stateTV.setTextColor(Color.parseColor("#FFC900"));
                // A full party (attendBody equal to totalBody) shows the confirming text. With 3
                // of 5 attending, the label reads the count, 3.
                if (bean.getAttendBody() == bean.getTotalBody()) {
                    holder.stateTV.setText("活动确认中");
                } else {
                    holder.stateTV.setText("已有 " + bean.getAttendBody() + " 人报名");
                }
                break;
            case "SUCCESS":
                holder.stateTV.setTextColor(Color.parseColor("#36C8FF"));
                holder.stateTV.setText("正在进行中");
                break;
            case "END":
                holder.stateTV.setTextColor(Color.parseColor("#7B7B7B"));
                holder.stateTV.setText("活动已结束");
                holder.optionsTV.setText("删除约趴");
                break;
            case "FAIL":
                holder.stateTV.setTextColor(Color.parseColor("#7B7B7B"));
                holder.stateTV.setText("活动已失效");
                holder.optionsTV.setText("删除约趴");
                break;
            case "CANCEL":
                // A cancelled party gets the same look here as one cancelled from this row,
                // through the shared helper.
                setCanceledState(holder);
                break;
        }

        // The listener captures this bind's bean, so the click always acts on the party shown when
        // the row was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                    // The owner of a WAITING party goes to the pending screen, unless isPending is
                    // 1. Every other owner case, and every non-owner, opens the detail screen.
                    if (TextUtils.equals("WAITING", bean.getStatus()) && bean.getIsPending() != 1) {
                        ARouter.getInstance().build("/bar/PartyPending")
                                .withString("partyID", bean.getId())
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/bar/PartyDetail")
                                .withString("id", bean.getId())
                                .navigation();
                    }
                } else {
                    // Non-owners open the detail through greenChannel, which makes ARouter skip
                    // its interceptors for this navigation.
                    ARouter.getInstance().build("/bar/PartyDetail").withString("id", bean.getId()).greenChannel().navigation();
                }

            }
        });
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation").withString("uid", userBean.getId()).greenChannel().navigation();
            }
        });
        holder.optionsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is picked by the button's current label. Any label other than the
                // delete text, the cancel label included, leads to the cancel flow.
                if (TextUtils.equals("删除约趴", holder.optionsTV.getText().toString())) {
                    deleteParty(holder, bean.getId(), position);
                } else {
                    cancelParty(holder, bean.getId(), position);
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends DELETE v1/party/{id}. The row is removed only after the
     * server reports success.
     */
    private void deleteParty(final ViewHolder holder, final String id, final int position) {
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("确定删除此次约趴？")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiHelper.doDelete("v1/party/" + id, new ApiProgressResultSubscriber(holder.optionsTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                ToastUtil.showShortToastSafe("刪除成功");
                                // The removal uses the position captured at bind time and then
                                // redraws the whole page adapter.
                                partyList.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }).build(holder.optionsTV.getContext()).show();
    }

    /**
     * Asks for confirmation, then sends PUT v1/party/cancel/{id}. The bean and the bound row are
     * updated only on success.
     */
    private void cancelParty(final ViewHolder holder, final String id, final int position) {
        new SimpleAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMessage("确定取消约趴？")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiHelper.doPut("v1/party/cancel/" + id, new ApiProgressResultSubscriber(holder.optionsTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                // The bean's status is set as well as the views, so a later rebind
                                // keeps the row in the cancelled look instead of reverting it.
                                partyList.get(position).setStatus("CANCEL");
                                // Only this holder is restyled; no notify call is made, so the
                                // other rows are not redrawn.
                                setCanceledState(holder);
                            }
                        });
                    }
                }).build(holder.optionsTV.getContext()).show();
    }

    /**
     * Puts the row in the cancelled look: grey label, delete text on the button, and the visible
     * hint. After this, the next tap on the button runs the delete flow.
     */
    private void setCanceledState(final ViewHolder holder) {
        holder.stateTV.setTextColor(Color.parseColor("#7B7B7B"));
        holder.stateTV.setText("活动已取消");
        holder.optionsTV.setText("删除约趴");
        holder.optionsTV.setBackgroundResource(R.drawable.shape_grey);
        holder.deletableHintTV.setVisibility(View.VISIBLE);
        holder.deletableHintTV.setText("约趴已取消，您可以自行删除");
    }

    /**
     * Hands out the live list, not a copy. The activity edits it directly and then calls
     * notifyDataSetChanged itself.
     */
    public List<PartyBean> getPartyList() {
        return partyList;
    }

    @Override
    public int getItemCount() {
        return partyList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values on
     * the cached views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV;
        TextView pushTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView roleTV;
        TextView msgTV;
        TextView partyMsgTV;
        TextView partyLocationTV;
        RecyclerView attendList;
        TextView stateTV;
        TextView optionsTV;
        TextView deletableHintTV;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            pushTV = (TextView) view.findViewById(R.id.pushTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            roleTV = (TextView) view.findViewById(R.id.roleTV);
            msgTV = (TextView) view.findViewById(R.id.msgTV);
            partyMsgTV = (TextView) view.findViewById(R.id.partyMsgTV);
            partyLocationTV = (TextView) view.findViewById(R.id.partyLocationTV);
            attendList = (RecyclerView) view.findViewById(R.id.attendList);
            stateTV = (TextView) view.findViewById(R.id.stateTV);
            optionsTV = (TextView) view.findViewById(R.id.optionsTV);
            deletableHintTV = (TextView) view.findViewById(R.id.deletableHintTV);
        }
    }

}
