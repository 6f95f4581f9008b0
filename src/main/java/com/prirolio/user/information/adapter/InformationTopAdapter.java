/*
 * Renders the profile header row: an album banner, nickname, age, constellation, gender badge,
 * last-online text and a follow button. All data comes from the UserInformationBean given at
 * construction. onBindViewHolder reads bean.getUser() for display, and uses bean.getIsFocus()
 * together with the logged-in uid from UserManager to decide whether the follow button shows.
 * Tapping follow marks the bean as focused and posts to v1/focus. Tapping the VIP tag routes to
 * the VIP center with the user's id, avatar and nickname.
 */
package com.prirolio.user.information.adapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.JsonElement;
import com.prirolio.user.R;
import com.prirolio.user.information.AlbumHolderView;
import com.prirolio.user.information.UserInformationBean;

public class InformationTopAdapter extends DelegateAdapter.Adapter<InformationTopAdapter.ViewHolder> {

    private UserInformationBean bean;

    /**
     * Auto-turn interval handed to ConvenientBanner.startTurning; 5000 means one page change every
     * five seconds.
     */
    private static final long turnTime = 5000;

    public InformationTopAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_top, parent, false);
        return new InformationTopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The banner is only configured when the album has entries. With a null or empty album,
        // setPages is never called here.
        if (bean.getUser().getAlbum() != null && bean.getUser().getAlbum().size() > 0) {

            // A single picture disables looping and never starts turning, so it does not scroll
            // onto itself. Two or more pictures loop and rotate every turnTime.
            if (bean.getUser().getAlbum().size() == 1) {
                holder.banner.setCanLoop(false);
            } else {
                holder.banner.setCanLoop(true);
                holder.banner.startTurning(turnTime);
            }
            // Each page is built by a new AlbumHolderView. The two drawables are the indicator for
            // unselected and selected pages, centered horizontally.
            holder.banner
                    .setPages(new CBViewHolderCreator<AlbumHolderView>() {
                        @Override
                        public AlbumHolderView createHolder() {
                            return new AlbumHolderView();
                        }
                    }, bean.getUser().getAlbum())
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        }

        holder.userNick.setText(bean.getUser().getNickName());

        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());

        holder.tagVipIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/VipCenter").withString("uid", bean.getUser().getId()).withString("avatar", bean.getUser().getAvatar()).withString("nickName", bean.getUser().getNickName()).navigation();
            }
        });

        // Any gender value that StringUtils.equals does not match to "male" gets the female
        // background and icon.
        if (StringUtils.equals(bean.getUser().getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        // The online label is only written when a time string is present. It is the relative span
        // from TimeUtils.getFriendlyTimeSpanByUTC with the online suffix appended.
        if (!StringUtils.isSpace(bean.getUser().getOnlineTime())) {
            holder.onlineTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getUser().getOnlineTime()) + "在线");
        }

        // An isFocus of 0 shows the button; any other value hides it.
        if (bean.getIsFocus() == 0) {
            holder.followBtn.setVisibility(View.VISIBLE);
        } else {
            holder.followBtn.setVisibility(View.GONE);
        }

        // Runs after the isFocus check, so on one's own profile the follow button is hidden
        // whatever isFocus says.
        if (StringUtils.equals(UserManager.getInstance().getUid(), bean.getUser().getId())) {
            holder.followBtn.setVisibility(View.GONE);
        }

        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless checkLogin passes. The button is hidden and isFocus set
                // to 1 before the request is sent, so a later rebind from the same bean keeps the
                // button hidden.
                if (UserManager.getInstance().checkLogin()) {
                    holder.followBtn.setVisibility(View.GONE);

                    bean.setIsFocus(1);

                    // The body is a JSON object whose focus_list field holds the target user's id
                    // as a string; the response callback does nothing.
                    ApiHelper.doPost("v1/focus", ApiHelper.CreateBody("{\"focus_list\":\"" + bean.getUser().getId() + "\"}"), new ApiResultSubscriber() {

                        @Override
                        public void onResponse(JsonElement json) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One header row per adapter, as laid out by SingleLayoutHelper.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ConvenientBanner banner;

        TextView userNick;
        ImageView tagVipIV;

        LinearLayout sexLayout;
        ImageView sexIcon;

        TextView ageTV;
        TextView constellationTV;

        TextView onlineTV;

        TextView followBtn;


        public ViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
            userNick = view.findViewById(R.id.userNick);
            tagVipIV = view.findViewById(R.id.tagVipIV);
            sexLayout = view.findViewById(R.id.sexLayout);
            sexIcon = view.findViewById(R.id.sexIcon);
            ageTV = view.findViewById(R.id.ageTV);
            constellationTV = view.findViewById(R.id.constellationTV);
            onlineTV = view.findViewById(R.id.onlineTV);
            followBtn = view.findViewById(R.id.followBtn);
        }
    }
}
