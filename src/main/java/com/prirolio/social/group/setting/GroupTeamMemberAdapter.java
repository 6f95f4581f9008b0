/*
 * Shows one avatar cell per team member, in the order of the list it was given. Each bind looks up
 * the member's account through the IM kit's user info provider and hands the avatar url to the
 * shared image loader, or null when the provider returns no info. The adapter has no setter, so
 * the member list it holds is the one it reads for its whole life.
 */
package com.prirolio.social.group.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.social.R;

import java.util.List;

/**
 * Row of the chat members' avatars. Each avatar comes from the IM user info of the member's
 * account; a member without info shows an empty cell.
 */
public class GroupTeamMemberAdapter extends RecyclerView.Adapter<GroupTeamMemberAdapter.ViewHolder> {
    /**
     * Held by reference and not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<TeamMember> memberList;

    public GroupTeamMemberAdapter(List<TeamMember> memberList) {
        this.memberList = memberList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item_member_avatar_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lookup runs on every bind, so an avatar that reaches the provider later shows up the
        // next time this row is bound.
        UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(memberList.get(position).getAccount());
        ImageLoaderManager.getInstance().displayImage(userInfo != null ? userInfo.getAvatar() : null, holder.userIcon);
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;

        public ViewHolder(View view) {
            super(view);
            // The inflated item layout must contain a view with id userIcon, or the loader is
            // given a null target.
            userIcon = view.findViewById(R.id.userIcon);
        }
    }
}
