/*
 * Turns recent IM sessions into rows. Each bind resolves a name and avatar by session type: team
 * data from TeamDataCache for group chats, the IM kit's user info provider otherwise. When nothing
 * is cached, it falls back to the raw contact id and a null avatar. The digest comes from one
 * CustomRecentViewHolder subclass held by the adapter, so rows are worded the same way the IM
 * layer words them. A tap opens a team or private session, using the same session-type test as the
 * name lookup.
 */
package com.prirolio.social.msg;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.im.custom.CustomRecentViewHolder;
import com.prirolio.baseres.ui.RedDotTextView;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row per IM session: who (a user, or a group chat), the latest message's digest, its time and
 * the unread count. A tap opens the chat.
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount works before setContactList is called.
     */
    private List<RecentContact> contactList = new ArrayList<>();
    /**
     * A single instance serves every row. It is used only for digestOf and never shows a view of
     * its own.
     */
    private DigestHolder digestHolder = new DigestHolder();

    /**
     * Replaces the whole list by reference and redraws every row. The list passed in must not be
     * null, since getItemCount reads its size.
     */
    public void setContactList(List<RecentContact> contactList) {
        this.contactList = contactList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_recent_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RecentContact recent = contactList.get(position);
        // The contact id is the fallback name. A session whose team or user info is not cached yet
        // shows its raw id.
        String name = recent.getContactId();
        String avatar = null;
        // A user's name and avatar come from the IM user info, a group chat's from its team.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
            if (team != null) {
                name = team.getName();
                avatar = team.getIcon();
            }
        } else {
            UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
            if (userInfo != null) {
                name = userInfo.getName();
                avatar = userInfo.getAvatar();
            }
        }
        ImageLoaderManager.getInstance().displayImage(avatar, holder.userIcon);
        holder.nickTV.setText(name);
        holder.msgTV.setText(digestHolder.digestOf(recent));
        // getTime is in milliseconds, which Date takes as is. The pattern shows month, day and
        // 24-hour time, with no year.
        holder.timeTV.setText(TimeUtils.date2String(new Date(recent.getTime()), "MM-dd HH:mm"));
        holder.numTV.setCountText(recent.getUnreadCount());

        // recent and holder are final so the listener can use them. The listener is replaced on
        // every bind, so a recycled row opens the session it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    IMManager.getInstance().startTeamSession(holder.container.getContext(), recent.getContactId());
                } else {
                    IMManager.getInstance().startPrivateSession(holder.container.getContext(), recent.getContactId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV, msgTV, timeTV;
        RedDotTextView numTV;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            msgTV = view.findViewById(R.id.msgTV);
            timeTV = view.findViewById(R.id.timeTV);
            numTV = view.findViewById(R.id.numTV);
        }
    }

    /**
     * Words the latest message of a session (text, or [图片], [礼物], ... for the other kinds) the
     * way the IM layer's recent view holder does. No list adapter supplies its own digests here.
     */
    static class DigestHolder extends CustomRecentViewHolder {
        DigestHolder() {
            // Built with a null view, because this holder is only asked for digests and never
            // displays a row.
            super(null);
        }

        String digestOf(RecentContact recent) {
            // getContent is inherited from CustomRecentViewHolder. This wrapper lets the enclosing
            // adapter call it through the subclass.
            return getContent(recent);
        }
    }
}
