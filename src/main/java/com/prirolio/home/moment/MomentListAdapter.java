/*
 * Renders one page of circle feed items as a vlayout section laid out as a linear list. Each
 * item's bean fills a ViewHolder whose views are looked up once, at creation: author, text, media,
 * forwarded original, like state, counts and time. Click handlers set at each bind open other
 * screens by ARouter path, or toggle a like. A like toggle updates the bean and the row at once,
 * then posts a like or cancel request. One CustomPopupWindow serves every row; it is anchored to
 * whichever more icon was tapped and reports menu taps back through onMenuClick. getBeanList
 * exposes the live list so the owning fragment can remove or edit entries before calling
 * notifyDataSetChanged.
 */
package com.prirolio.home.moment;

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
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.baseres.ui.CustomPopupWindow;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;
import com.prirolio.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MomentListAdapter extends DelegateAdapter.Adapter<MomentListAdapter.ViewHolder> implements CustomPopupWindow.Callback {

    /**
     * Held by reference as passed in, so edits made through getBeanList appear on the next bind.
     */
    private List<MomentListBean.CircleListBean> beanList;

    /**
     * A single popup per adapter; each tap on a row's more icon re-anchors it before toggling.
     */
    private CustomPopupWindow popupWindow;

    public MomentListAdapter(List<MomentListBean.CircleListBean> beanList) {
        this.beanList = beanList;

        // The menu holds one entry with id menu_build, which is the only id onMenuClick reacts to.
        this.popupWindow = new CustomPopupWindow(this);
        TopBar.Menu menu = new TopBar.Menu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_build).title("置顶").build());
        popupWindow.setMenu(menu);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return  new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_moment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows are recycled, so each view this method changes is set or reset on every path to
        // avoid showing the previous item's data.
        final MomentListBean.CircleListBean bean = beanList.get(position);
        final MomentListBean.CircleListBean.UserBean userBean = bean.getUser();

        if(userBean != null){
            holder.userNickTV.setText(userBean.getNickName());
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            holder.constellationTV.setText(userBean.getConstellation());

            // Any gender other than exactly "male", including a missing value, gets the female
            // styling.
            if(StringUtils.equals(userBean.getGender(), "male")){
                holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
                holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
            }else {
                holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
                holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
            }

            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation").withString("uid", userBean.getId()).navigation();
                }
            });

            holder.shareIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the forward composer this item's author avatar, text, author nickname
                    // and id.
                    ARouter.getInstance().build("/social/PushMoment").withBoolean("isForward", true)
                            .withString("forwardIconUrl", userBean.getAvatar()).withString("forwardText", bean.getText())
                            .withString("forwardUser", userBean.getNickName()).withString("circleID", bean.getId()).navigation();
                }
            });
        }else{
            // With no author, the author fields and their click listeners are cleared so a
            // recycled row keeps nothing from its previous item.
            holder.userNickTV.setText(null);
            holder.userIcon.setImageDrawable(null);
            holder.ageTV.setText(null);
            holder.constellationTV.setText(null);
            holder.userIcon.setOnClickListener(null);
            holder.shareIV.setOnClickListener(null);
        }

        // Made visible again first because a recycled holder may have hidden it. It is then hidden
        // only when the text is blank.
        holder.momentTV.setVisibility(View.VISIBLE);
        holder.momentTV.setText(bean.getText());

        if(StringUtils.isSpace(bean.getText())){
            holder.momentTV.setVisibility(View.GONE);
        }

        // Both media views start hidden so that at most one of them is shown for this item.
        holder.momentIV.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);

        if(bean.getMediaList() != null && bean.getMediaList().size() != 0){

            // The first media item's type decides the layout. For a video, only that item's image
            // is shown as a cover. Otherwise every item's url goes to the nine-image grid; for
            // example, three image items give three urls.
            if(StringUtils.equals(bean.getMediaList().get(0).getType(), "video")){
                holder.videoLayout.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(bean.getMediaList().get(0).getImage(), holder.videoIV);
            }else{
                List<String> urls = new ArrayList<>();

                for(MomentListBean.CircleListBean.MediaListBean mediaBean : bean.getMediaList()){
                    urls.add(mediaBean.getUrl());
                }

                holder.momentIV.setVisibility(View.VISIBLE);
                holder.momentIV.setAdapter(new NineGridImageGlideAdapter());
                holder.momentIV.setImagesData(urls);
            }

            // Set whenever media exists. For image posts, videoLayout stays GONE and so receives
            // no taps. greenChannel skips ARouter interceptors for this route.
            holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/common/Player").withString("url", bean.getMediaList().get(0).getUrl()).greenChannel().navigation();
                }
            });
        }

        holder.forwardLayout.setVisibility(View.GONE);

        // The forwarded-original block appears only when opts exists and carries a non-blank
        // original author name.
        if(bean.getOpts() != null && !StringUtils.isSpace(bean.getOpts().getSuperUserName())){
            holder.forwardLayout.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(bean.getOpts().getSuperUserAvatar(), holder.forwardIcon);
            holder.forwardTV.setText(bean.getOpts().getSuperCircleText());
            holder.forwardNick.setText(bean.getOpts().getSuperUserName());
        }


        // An isLike of 0 means not liked; any other value shows the selected icon.
        if(bean.getIsLike() == 0){
            holder.likeIV.setImageResource(R.drawable.content_icon_like);
        }else{
            holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
        }

        // The UTC creation time becomes a relative span, which is inserted into the publish_by
        // string resource.
        holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.publish_by, TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt())));
        holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
        holder.commentNum.setText(String.valueOf(bean.getCommentCount()));

        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forwarded original by its superId, while a tap on the row itself opens
                // this item by its own id.
                ARouter.getInstance().build("/social/MomentDetail").withString("topId", bean.getSuperId()).navigation();
            }
        });

        holder.likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean and the row are updated before the request is sent, so the change shows
                // immediately. Unliking lowers the count by one but not below zero; for example, 1
                // becomes 0 and 0 stays 0.
                if(bean.getIsLike() == 0){
                    bean.setIsLike(1);
                    bean.setLikeCount(bean.getLikeCount() + 1);
                    holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
                    holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                    setLike(bean.getId());
                }else{
                    bean.setIsLike(0);
                    bean.setLikeCount(bean.getLikeCount() - 1 > 0 ? bean.getLikeCount() - 1 : 0);
                    holder.likeIV.setImageResource(R.drawable.content_icon_like);
                    holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                    cancelLike(bean.getId());
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentDetail").withString("topId", bean.getId()).navigation();
            }
        });

        holder.moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the shared popup to this row's icon, then shows or hides it.
                popupWindow.setView(holder.moreIV);
                popupWindow.togglePopupWindow();
            }
        });


    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public List<MomentListBean.CircleListBean> getBeanList() {
        return beanList;
    }

    /**
     * Finds each child view once by id so that binding never searches the item layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        ImageView topIV;
        ImageView moreIV;
        CircleImageView userIcon;
        TextView userNickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;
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

            container = (LinearLayout) view.findViewById(R.id.container);
            topIV = (ImageView) view.findViewById(R.id.topIV);
            moreIV = (ImageView) view.findViewById(R.id.moreIV);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            userNickTV = (TextView) view.findViewById(R.id.userNickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            momentTV = (TextView) view.findViewById(R.id.momentTV);
            forwardLayout = (LinearLayout) view.findViewById(R.id.forwardLayout);
            forwardIcon = (ImageView) view.findViewById(R.id.forwardIcon);
            forwardTV = (TextView) view.findViewById(R.id.forwardTV);
            forwardNick = (TextView) view.findViewById(R.id.forwardNick);
            momentIV = (NineGridImageView) view.findViewById(R.id.momentIV);
            videoLayout = (RelativeLayout) view.findViewById(R.id.videoLayout);
            videoIV = (ImageView) view.findViewById(R.id.videoIV);
            likeIV = (ImageView) view.findViewById(R.id.likeIV);
            commentIV = (ImageView) view.findViewById(R.id.commentIV);
            shareIV = (ImageView) view.findViewById(R.id.shareIV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            likeNum = (TextView) view.findViewById(R.id.likeNum);
            commentNum = (TextView) view.findViewById(R.id.commentNum);
        }
    }

    @Override
    public void onMenuClick(TopBar.Menu menu) {
        // The only menu entry; tapping it shows a short toast.
        if(menu.id == R.id.menu_build){
            ToastUtil.showShortToastSafe("click");
        }
    }

    /**
     * Posts the item id as circle_id. The callback body is empty, so the row keeps the state set
     * in the click handler whatever the server answers.
     */
    private void setLike(String id){
        JsonObject body = new JsonObject();
        body.addProperty("circle_id", id);
        ApiHelper.doPost("v1/feeds/circle-like", ApiHelper.CreateBody(body.toString()), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {

            }
        });
    }

    private void cancelLike(String id){
        JsonObject body = new JsonObject();
        // Cancelling sends the like type CIRCLE_LIKE together with the item id to the general
        // cancel endpoint.
        body.addProperty("type", "CIRCLE_LIKE");
        body.addProperty("circle_id", id);
        ApiHelper.doPost("v1/feeds/cancel", ApiHelper.CreateBody(body.toString()), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {

            }
        });
    }
}
