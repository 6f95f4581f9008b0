/*
 * Binds the friend list into one vertical section of a vlayout DelegateAdapter. Each row shows
 * avatar, nickname and signature, plus a group header letter on the first row of each letter run,
 * which relies on the list already being sorted by header letter. Tapping a row opens the user
 * information route with that friend's id, and getIndexPosition lets the letter bar find the first
 * row for a letter.
 */
package com.prirolio.social.friend;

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
import com.selvenor.utils.StringUtils;
import com.prirolio.social.R;

import java.util.List;

public class FriendListAdapter extends DelegateAdapter.Adapter<FriendListAdapter.ViewHolder> {
    /**
     * Positions here are indexes within this section only, not within the whole RecyclerView.
     */
    private List<FriendBean> friendList;

    public FriendListAdapter(List<FriendBean> friendList) {
        this.friendList = friendList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_friend_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FriendBean bean = friendList.get(position);


        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        holder.signTV.setText(bean.getSignature());
        // Reset to GONE first because holders are recycled; a holder that earlier showed a header
        // would otherwise keep it.
        holder.groupTV.setVisibility(View.GONE);

        // Example: letters A, A, B show a header at positions 0 and 2 only; the position == 0 test
        // also stops get(-1) from being called.
        if (position == 0 || !StringUtils.equals(bean.getHeaderLetter(), friendList.get(position - 1).getHeaderLetter())) {
            holder.groupTV.setVisibility(View.VISIBLE);
            holder.groupTV.setText(bean.getHeaderLetter());
        }


        // bean is final so the listener captures this row's friend rather than whatever the holder
        // later binds.
        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getId())
                        .navigation();

            }
        });
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLayout;
        TextView groupTV, nickTV, signTV;
        ImageView userIcon;

        public ViewHolder(View view) {
            super(view);
            userLayout = view.findViewById(R.id.userLayout);
            groupTV = view.findViewById(R.id.groupTV);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            signTV = view.findViewById(R.id.signTV);
        }
    }

    /**
     * Returns -1 for a letter with no row in the list.
     */
    public int getIndexPosition(String index) {
        for (int i = 0; i < friendList.size(); i++) {
            if (StringUtils.equals(index, friendList.get(i).getHeaderLetter())) {
                return i;
            }
        }
        return -1;
    }
}
