/*
 * Binds nearby-moment beans to list rows inside a vlayout DelegateAdapter, one linear segment per
 * adapter instance, and handles taps on each row. onBindViewHolder resets every optional view
 * before deciding its visibility, because row views are recycled between beans. Follow and like
 * taps update the bean and the row immediately, then post to the server without using the reply.
 * Other taps navigate through ARouter to moment detail, the user profile, the forward composer or
 * the video player. Its owner reaches the same list through getDynamicList, changes it in place
 * and then notifies the adapter.
 */
package com.prirolio.home.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;
import com.prirolio.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends DelegateAdapter.Adapter<DynamicListAdapter.ViewHolder> {
    /**
     * Held by reference, as passed to the constructor; getDynamicList hands out this same list so
     * callers can remove or edit beans and then notify.
     */
    private List<DynamicBean> dynamicList;

    public DynamicListAdapter(List<DynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each adapter instance lays out its rows as a plain vertical segment within the shared
        // vlayout.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_dynamic_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DynamicBean bean = dynamicList.get(position);
        final DynamicBean.UserBean userBean = bean.getUser();
        // A bean without a user is hidden rather than bound; it still counts as an item but shows
        // nothing.
        if (userBean != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.userNickTV.setText(userBean.getNickName());
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            holder.constellationTV.setText(userBean.getConstellation());
            // Made visible first and then hidden when isSpace reports the text blank, so a
            // recycled row never keeps the previous bean's state.
            holder.momentTV.setVisibility(View.VISIBLE);
            holder.momentTV.setText(bean.getText());
            if (StringUtils.isSpace(bean.getText())) {
                holder.momentTV.setVisibility(View.GONE);
            }
            // Follow shows only for users not yet followed (isFocus other than 1); the next check
            // also hides it for the signed-in user's own moments.
            if (userBean.getIsFocus() == 1) {
                holder.followBtn.setVisibility(View.GONE);
            } else {
                holder.followBtn.setVisibility(View.VISIBLE);
            }
            if (StringUtils.equals(UserManager.getInstance().getUid(), userBean.getId())) {
                holder.followBtn.setVisibility(View.GONE);
            }
            // Any gender other than exactly "male", including null, gets the female styling.
            if (StringUtils.equals(userBean.getGender(), "male")) {
                holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
                holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
            } else {
                holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
                holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
            }
            // Hidden by default; if the roles list holds both ADVISER and PARTNER, whichever comes
            // later in the list sets the text.
            holder.roleTV.setVisibility(View.GONE);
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

            // Both media views start hidden, and only the type of the first media item decides
            // which one is shown.
            holder.momentIV.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            if (bean.getMediaList() != null && bean.getMediaList().size() != 0) {
                // A video first item shows only that item's thumbnail image; any further media
                // items are not displayed.
                if (StringUtils.equals(bean.getMediaList().get(0).getType(), "video")) {
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().displayImage(bean.getMediaList().get(0).getImage(),
                            holder.videoIV);
                } else {
                    // Otherwise every media item's url field, not its image field, goes to the
                    // nine-grid, and a new grid adapter is set on each bind.
                    List<String> urls = new ArrayList<>();
                    for (DynamicBean.MediaListBean mediaBean : bean.getMediaList()) {
                        urls.add(mediaBean.getUrl());
                    }
                    holder.momentIV.setVisibility(View.VISIBLE);
                    holder.momentIV.setAdapter(new NineGridImageGlideAdapter());
                    holder.momentIV.setImagesData(urls);
                }

            }
            // The forwarded-post block appears only when opts exists and carries a non-blank
            // original author name.
            holder.forwardLayout.setVisibility(View.GONE);
            if (bean.getOpts() != null && !StringUtils.isSpace(bean.getOpts().getSuperUserName())) {
                holder.forwardLayout.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(bean.getOpts().getSuperUserAvatar(),
                        holder.forwardIcon);
                holder.forwardTV.setText(bean.getOpts().getSuperCircleText());
                holder.forwardNick.setText(bean.getOpts().getSuperUserName());
            }
            // isLike 0 means not liked; any other value shows the selected icon.
            if (bean.getIsLike() == 0) {
                holder.likeIV.setImageResource(R.drawable.content_icon_like);
            } else {
                holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
            }
            holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.publish_by,
                    TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt())));
            holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
            holder.commentNum.setText(String.valueOf(bean.getCommentCount()));
            // Listeners are set again on every bind and capture this bean, replacing those of the
            // previous bean on a recycled row.
            holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the original post by superId rather than this moment's own id.
                    ARouter.getInstance().build("/social/MomentDetail").
                            withString("topId", bean.getSuperId()).navigation();
                }
            });
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation").
                            withString("uid", userBean.getId()).navigation();
                }
            });
            holder.followBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the button and sets isFocus to 1 on the bean's own user object before
                    // the request, so a later rebind keeps the button hidden; the server reply is
                    // not used.
                    holder.followBtn.setVisibility(View.GONE);
                    DynamicBean.UserBean user = userBean;
                    user.setIsFocus(1);
                    bean.setUser(user);
                    // The body is a JSON object whose focus_list value is the user id as a string.
                    ApiHelper.doPost("v1/focus", ApiHelper.CreateBody(
                            "{\"focus_list\":\"" + userBean.getId() + "\"}"), new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                        }
                    });
                }
            });
            holder.likeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the like state, count and icon locally at once, then sends the
                    // matching request.
                    if (bean.getIsLike() == 0) {
                        bean.setIsLike(1);
                        bean.setLikeCount(bean.getLikeCount() + 1);
                        holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
                        holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                        setLike(bean.getId());
                    } else {
                        bean.setIsLike(0);
                        // The count drops by 1 but never below 0: 5 becomes 4, while 1 and 0 both
                        // become 0.
                        bean.setLikeCount(bean.getLikeCount() - 1 > 0 ? bean.getLikeCount() - 1 : 0);
                        holder.likeIV.setImageResource(R.drawable.content_icon_like);
                        holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                        cancelLike(bean.getId());
                    }
                }
            });

            holder.shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/social/PushMoment")
                            .withBoolean("isForward", true)
                            .withString("forwardIconUrl", userBean.getAvatar())
                            .withString("forwardText", bean.getText())
                            .withString("forwardUser", userBean.getNickName())
                            .withString("circleID", bean.getId())
                            .navigation();
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/social/MomentDetail").
                            withString("topId", bean.getId()).navigation();
                }
            });
            // Reachable only when the first media item is a video, since videoLayout is otherwise
            // gone; it plays that item's url, and greenChannel skips ARouter interceptors for this
            // navigation.
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/common/Player")
                            .withString("url", bean.getMediaList().get(0).getUrl())
                            .greenChannel()
                            .navigation();
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts user-less beans too, even though their rows are hidden.
        return dynamicList.size();
    }

    public List<DynamicBean> getDynamicList() {
        return dynamicList;
    }

    /**
     * Posts a like for the given moment id; the response body is not used.
     */
    private void setLike(String id) {
        ApiHelper.doPost("v1/feeds/circle-like", ApiHelper.CreateBody(
                "{\"circle_id\":\"" + id + "\"}"), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {

            }
        });
    }

    /**
     * Removes a like through the cancel endpoint, sending type CIRCLE_LIKE with the moment id; the
     * response body is not used.
     */
    private void cancelLike(String id) {
        ApiHelper.doPost("v1/feeds/cancel",
                ApiHelper.CreateBody("{\"type\":\"CIRCLE_LIKE\", \"circle_id\":\"" + id + "\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {

                    }
                });
    }

    /**
     * Looks up each row view by id once when the row is inflated, so binding only sets values on
     * cached references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CircleImageView userIcon;
        TextView userNickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
        TextView roleTV;
        TextView followBtn;
        TextView momentTV;

        LinearLayout forwardLayout;
        ImageView forwardIcon;
        TextView forwardTV;
        TextView forwardNick;
        NineGridImageView momentIV;
        RelativeLayout videoLayout;
        ImageView videoIV;
        ImageView likeIV;
        ImageView commentIV;
        ImageView shareIV;
        TextView timeTV;
        TextView likeNum;
        TextView commentNum;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = view.findViewById(R.id.userIcon);
            userNickTV = view.findViewById(R.id.userNickTV);
            sexLayout = view.findViewById(R.id.sexLayout);
            sexIcon = view.findViewById(R.id.sexIcon);
            ageTV = view.findViewById(R.id.ageTV);
            constellationTV = view.findViewById(R.id.constellationTV);
            roleTV = view.findViewById(R.id.roleTV);
            followBtn = view.findViewById(R.id.followBtn);
            momentTV = view.findViewById(R.id.momentTV);
            forwardLayout = view.findViewById(R.id.forwardLayout);
            forwardIcon = view.findViewById(R.id.forwardIcon);
            forwardTV = view.findViewById(R.id.forwardTV);
            forwardNick = view.findViewById(R.id.forwardNick);
            momentIV = view.findViewById(R.id.momentIV);
            videoLayout = view.findViewById(R.id.videoLayout);
            videoIV = view.findViewById(R.id.videoIV);
            likeIV = view.findViewById(R.id.likeIV);
            commentIV = view.findViewById(R.id.commentIV);
            shareIV = view.findViewById(R.id.shareIV);
            timeTV = view.findViewById(R.id.timeTV);
            likeNum = view.findViewById(R.id.likeNum);
            commentNum = view.findViewById(R.id.commentNum);
        }
    }
}
