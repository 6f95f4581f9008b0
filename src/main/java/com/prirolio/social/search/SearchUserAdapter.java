/*
 * Shows a list of FriendBean results, one inflated row per entry with avatar, nickname and
 * signature. Tapping a row opens the user information page for that entry. The list passed to the
 * constructor is stored as given and read directly by getItemCount and onBindViewHolder, so it
 * must not be null. A LinearLayoutHelper places the rows in one column inside the delegate layout.
 */
package com.prirolio.social.search;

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
import com.prirolio.social.R;
import com.prirolio.social.friend.FriendBean;

import java.util.List;

public class SearchUserAdapter extends DelegateAdapter.Adapter<SearchUserAdapter.ViewHolder> {
    private List<FriendBean> friendList;

    public SearchUserAdapter(List<FriendBean> friendList) {
        this.friendList = friendList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call returns a new LinearLayoutHelper, so no layout helper is shared between
        // adapters.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item_search_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture the entry for this position.
        final FriendBean bean = friendList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getNickName());
        holder.signTV.setText(bean.getSignature());
        // A new listener is set on every bind. It replaces the one left by the row's previous
        // entry, so a recycled row opens the user it now shows.
        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's id is passed as the "uid" string extra.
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

    /**
     * Looks up the four views once, when a row is inflated, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout userLayout;
        ImageView userIcon;
        TextView nickTV;
        TextView signTV;

        public ViewHolder(View view) {
            super(view);

            userLayout = (LinearLayout)view.findViewById(R.id.userLayout);
            userIcon = (ImageView)view.findViewById(R.id.userIcon);
            nickTV = (TextView)view.findViewById(R.id.nickTV);
            signTV = (TextView)view.findViewById(R.id.signTV);
        }
    }

}
