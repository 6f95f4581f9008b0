/*
 * Binds a list of moments as vertically stacked rows inside a vlayout DelegateAdapter, one row per
 * moment. Each bind fills the author block, the text, the media (a video cover or an image grid),
 * the forwarded-moment block, the like state and the counts, and sets click routes to profile,
 * forward, detail and player screens. A like toggle changes the bean and the row first and then
 * posts to the server, without using the reply. The list is held by reference and exposed through
 * getBeanList, so the activity can remove or edit items and then notify this adapter.
 */
package com.prirolio.social.moment.list;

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
import com.google.gson.JsonElement;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;
import com.prirolio.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MomentListAdapter extends DelegateAdapter.Adapter<MomentListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the activity edits it through getBeanList, and getItemCount
     * needs it to be non-null.
     */
    private List<MomentListBean.CircleListBean> beanList;

    public MomentListAdapter(List<MomentListBean.CircleListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Stacks the rows vertically, one per moment.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // These final locals are captured by the click listeners below, which read the bean when
        // clicked, not when bound.
        final MomentListBean.CircleListBean bean = beanList.get(position);
        final MomentListBean.CircleListBean.UserBean userBean = bean.getUser();
        // Name, avatar, tags and the avatar and share click handlers are set only when the moment
        // has a user, and cleared otherwise.
        if(userBean != null){
            holder.userNickTV.setText(userBean.getNickName());
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            holder.constellationTV.setText(userBean.getConstellation());
            // Any gender other than exactly "male", including null, gets the female tag.
            if(StringUtils.equals(userBean.getGender(), "male")) {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
            } else {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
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
                    ARouter.getInstance().build("/social/PushMoment")
                            .withBoolean("isForward", true)
                            .withString("forwardIconUrl", userBean.getAvatar())
                            .withString("forwardText", bean.getText())
                            .withString("forwardUser", userBean.getNickName())
                            .withString("circleID", bean.getId())
                            .navigation();
                }
            });
        } else {
            // Values are reset because holders are reused; without this a row with no user would
            // keep the previous moment's author and click targets.
            holder.userNickTV.setText("");
            holder.userIcon.setImageDrawable(null);
            holder.ageTV.setText("");
            holder.ageTV.setBackgroundResource(0);
            holder.constellationTV.setText("");
            holder.userIcon.setOnClickListener(null);
            holder.shareIV.setOnClickListener(null);
        }

        // Visibility is reset first because a recycled holder may still carry GONE from another
        // row; blank or whitespace-only text then hides the view.
        holder.momentTV.setVisibility(View.VISIBLE);
        holder.momentTV.setText(bean.getText());
        if(StringUtils.isSpace(bean.getText())){
            holder.momentTV.setVisibility(View.GONE);
        }

        // Both media views start hidden and at most one of them is shown below.
        holder.momentIV.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);

        if(bean.getMediaList() != null && bean.getMediaList().size() != 0){
            // Only the first media item decides the kind: a video shows just that item's cover,
            // otherwise every item's url goes into the grid, so three images give a three-url
            // list.
            if(StringUtils.equals(bean.getMediaList().get(0).getType(), "video")){
                holder.videoLayout.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(bean.getMediaList().get(0).getImage(), holder.videoIV);
            }
            else{
                List<String> urls = new ArrayList<>();
                for (MomentListBean.CircleListBean.MediaListBean mediaBean : bean.getMediaList()) {
                    urls.add(mediaBean.getUrl());
                }
                holder.momentIV.setVisibility(View.VISIBLE);
                holder.momentIV.setAdapter(new NineGridImageGlideAdapter());
                holder.momentIV.setImagesData(urls);
            }
        }

        holder.forwardLayout.setVisibility(View.GONE);
        // The forwarded block shows only when the moment carries opts with a non-blank original
        // author name.
        if(bean.getOpts() != null && !StringUtils.isSpace(bean.getOpts().getSuperUserName())){
            holder.forwardLayout.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(bean.getOpts().getSuperUserAvatar(), holder.forwardIcon);
            holder.forwardTV.setText(bean.getOpts().getSuperCircleText());
            holder.forwardNick.setText(bean.getOpts().getSuperUserName());

        }

        // isLike 0 means not liked; any other value shows the selected icon.
        if(bean.getIsLike() == 0){
           holder.likeIV.setImageResource(R.drawable.content_icon_like_gray);
        }
        else{
            holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
        }

        // The time text is the publish_by string template filled with a friendly span computed
        // from the UTC creation time.
        holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.publish_by, TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()))) ;
        holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
        holder.commentNum.setText(String.valueOf(bean.getCommentCount()));

        //点赞
        holder.likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean and the row change first and then the request is sent; the response
                // body is not used.
                if(bean.getIsLike() == 0){
                    bean.setIsLike(1);
                    bean.setLikeCount(bean.getLikeCount() + 1);
                    holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
                    holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                    setLike(bean.getId());
                }
                else{
                    bean.setIsLike(0);
                    // The count floors at zero: a count of 1 becomes 0, and a count of 0 stays 0
                    // instead of going to -1.
                    bean.setLikeCount(bean.getLikeCount() - 1 > 0 ? bean.getLikeCount() - 1 : 0);
                    holder.likeIV.setImageResource(R.drawable.content_icon_like_gray);
                    holder.likeNum.setText(String.valueOf(bean.getLikeCount()));
                    cancelLike(bean.getId());
                }
            }
        });


        // The forwarded block opens the original moment through its super id, while the container
        // below opens this moment itself.
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentDetail")
                        .withString("topId", bean.getSuperId())
                        .navigation();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentDetail")
                        .withString("topId", bean.getId())
                        .navigation();
            }
        });

        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the first media item's url; greenChannel makes ARouter skip
                // its interceptors for this route.
                ARouter.getInstance().build("/common/Player")
                        .withString("url", bean.getMediaList().get(0).getUrl())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    /**
     * Holds every view of one row, looked up once when the row is inflated so binds do not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout container;

        CircleImageView userIcon;
        TextView userNickTV;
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

        public ViewHolder(View view){
            super(view);

            container = view.findViewById(R.id.container);

            userIcon = view.findViewById(R.id.userIcon);
            userNickTV =  view.findViewById(R.id.userNickTV);
            ageTV =  view.findViewById(R.id.ageTV);
            constellationTV =  view.findViewById(R.id.constellationTV);

            momentTV =  view.findViewById(R.id.momentTV);

            forwardLayout = view.findViewById(R.id.forwardLayout);
            forwardIcon = view.findViewById(R.id.forwardIcon);
            forwardTV =  view.findViewById(R.id.forwardTV);
            forwardNick =  view.findViewById(R.id.forwardNick);

            momentIV =  view.findViewById(R.id.momentIV);

            videoLayout =  view.findViewById(R.id.videoLayout);
            videoIV =  view.findViewById(R.id.videoIV);

            likeIV =  view.findViewById(R.id.likeIV);
            commentIV =  view.findViewById(R.id.commentIV);
            shareIV =  view.findViewById(R.id.shareIV);

            timeTV =  view.findViewById(R.id.timeTV);
            likeNum =  view.findViewById(R.id.likeNum);
            commentNum =  view.findViewById(R.id.commentNum);
        }
    }

    private void setLike(String id){
        // The JSON body is built by string concatenation, so id abc gives {"circle_id":"abc"}; the
        // reply is not used.
        ApiHelper.doPost("v1/feeds/circle-like", ApiHelper.CreateBody("{\"circle_id\":\""+id+"\"}"), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
            }
        });
    }

    private void cancelLike(String id){
        // Unliking uses a shared cancel endpoint, where type CIRCLE_LIKE names what to undo for
        // the given circle_id.
        ApiHelper.doPost("v1/feeds/cancel", ApiHelper.CreateBody("{\"type\":\"CIRCLE_LIKE\", \"circle_id\":\""+id+"\"}"), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Returns the live list, so changes made by callers show up after notifyDataSetChanged.
     */
    public List<MomentListBean.CircleListBean> getBeanList() {
        return beanList;
    }
}
