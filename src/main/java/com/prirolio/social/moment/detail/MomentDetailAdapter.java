/*
 * Renders one social moment as a single full-width block in a vlayout page, using the
 * MomentDetailBean passed in at construction. onBindViewHolder fills the author header, text,
 * forwarded-post preview, image grid or video cover, time and comment count. It also wires every
 * click: ARouter navigation to other screens, like/unlike calls through ApiHelper, and content or
 * comment taps handed to a listener the host sets. The bean is shared state, because the like
 * handlers flip its like flag after a successful response so later clicks read the new value.
 * Deletion runs in order: confirmation dialog, DELETE request, EventBus refresh event, then the
 * hosting activity is finished.
 */
package com.prirolio.social.moment.detail;

import android.content.Context;
import android.content.DialogInterface;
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;
import com.prirolio.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentDetailAdapter extends DelegateAdapter.Adapter<MomentDetailAdapter.ViewHolder> {

    /**
     * The moment being shown. It is read on every bind and its like flag is changed by the like
     * handlers, so the caller's object sees those changes too.
     */
    private MomentDetailBean bean;
    private int position;

    public MomentDetailAdapter(MomentDetailBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out one item spanning the row, which matches getItemCount
        // returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public MomentDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_detail, parent, false);
        return new MomentDetailAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MomentDetailAdapter.ViewHolder holder, int position) {
        // getUser() and getCircle() are dereferenced directly throughout binding, so the bean must
        // hold both.
        holder.userNickTV.setText(bean.getUser().getNickName());
        holder.momentTV.setText(bean.getCircle().getText());
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());

        // Any gender value other than "male" gets the female tag background.
        if (StringUtils.equals(bean.getUser().getGender(), "male")) {
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
        } else {
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
        }

        // Visibility is restored before the blank check because a reused holder may still be GONE
        // from an earlier bind.
        holder.momentTV.setVisibility(View.VISIBLE);
        holder.momentTV.setText(bean.getCircle().getText());
        // 判断如果文本为空的话隐藏文本框
        if (StringUtils.isSpace(bean.getCircle().getText())) {
            holder.momentTV.setVisibility(View.GONE);
        }

        // Hidden by default; it is shown only when opts exists and carries a non-blank original
        // author name.
        holder.forwardLayout.setVisibility(View.GONE);
        //判断是不是转发，如果有原帖作者名就是转发
        if (bean.getCircle().getOpts() != null && !StringUtils.isSpace(bean.getCircle().getOpts().getSuperUserName())) {
            holder.forwardLayout.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayImage(bean.getCircle().getOpts().getSuperUserAvatar(), holder.forwardIcon);
            holder.forwardTV.setText(bean.getCircle().getOpts().getSuperCircleText());
            holder.forwardNick.setText(bean.getCircle().getOpts().getSuperUserName());
        }

        // 点击跳转转发的原帖
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens this same detail route for the original post by its superId. The
                // listener is set on every bind, but a GONE layout receives no clicks.
                ARouter.getInstance().build("/social/MomentDetail")
                        .withString("topId", bean.getCircle().getSuperId())
                        .navigation();
            }
        });

        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // greenChannel makes ARouter skip its interceptors for this navigation.
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .greenChannel().navigation();
            }
        });

        // Both media views start hidden so that at most one of them shows after this block.
        holder.momentIV.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        if (bean.getCircle().getMediaList() != null && bean.getCircle().getMediaList().size() != 0) {
            // Only the first media item's type is checked. For "video" the rest of the list is
            // ignored: the first item's image becomes the cover and its url is what gets played.
            if (StringUtils.equals(bean.getCircle().getMediaList().get(0).getType(), "video")) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(bean.getCircle().getMediaList().get(0).getImage(), holder.videoIV);
            } else {
                // In the non-video case every item's url goes into the grid, whatever each item's
                // own type is.
                List<String> urls = new ArrayList<>();
                for (MomentDetailBean.CircleBean.MediaListBean mediaBean : bean.getCircle().getMediaList()) {
                    urls.add(mediaBean.getUrl());
                }
                holder.momentIV.setVisibility(View.VISIBLE);
                holder.momentIV.setAdapter(new NineGridImageGlideAdapter());
                holder.momentIV.setImagesData(urls);
            }
        }

        // 时间设置
        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCircle().getCreatedAt()));
        // 评论总数设置
        if (bean.getCircle().getCommentCount() == 0) {
            holder.countTV.setVisibility(View.GONE);
        } else {
            holder.countTV.setVisibility(View.VISIBLE);
            holder.countTV.setText(holder.countTV.getContext().getString(R.string.social_comment_number_all, bean.getCircle().getCommentCount()));
        }

        //判断是否是动态的主人
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
            // The delete action appears only when the user is logged in, a user object is loaded,
            // and the current uid equals the author's id.
            if (StringUtils.equals(UserManager.getInstance().getUid(), bean.getUser().getId())) {
                holder.deleteTV.setVisibility(View.VISIBLE);
                holder.deleteTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's context is passed on because the dialog and the progress
                        // subscriber both need it.
                        deleteMethod(holder.deleteTV.getContext());
                    }
                });
            }
        }

        // 点击内容回调
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host may never call setOnContentClickListener, so taps are ignored while the
                // field is null.
                if (onContentClickListener != null) {
                    onContentClickListener.onContentClick();
                }
            }
        });

        // 点击播放视频
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first media item's url; this layout is only visible when that item's
                // type is "video".
                ARouter.getInstance()
                        .build("/common/Player")
                        .withString("url", bean.getCircle().getMediaList().get(0).getUrl())
                        .greenChannel()
                        .navigation();
            }
        });
        // 根据是否已赞设置图标
        if (!bean.getCircle().isLike()) {
            // The icon reflects the bean's like flag at bind time.
            holder.likeIV.setImageResource(R.drawable.content_icon_like_gray);
        } else {
            holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
        }

        // 点击赞
        holder.likeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后立即禁用，防止重复点击
                holder.likeIV.setEnabled(false);
                //如果是点赞状态，点击后取消赞
                if (bean.getCircle().isLike()) {
                    // The flag is read again at click time, not captured at bind time, so a
                    // previous successful toggle decides which endpoint is called. The request
                    // body is built by concatenating the circle id into a JSON string.
                    ApiHelper.doPost("v1/feeds/cancel", ApiHelper.CreateBody("{\"type\":\"CIRCLE_LIKE\", \"circle_id\":\""
                            + bean.getCircle().getId() + "\"}"), new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            // 取消点赞设置灰色图片
                            holder.likeIV.setImageResource(R.drawable.content_icon_like_gray);
                            // Updating the bean makes the next click choose the opposite call.
                            bean.getCircle().setLike(false);

                            // The icon is re-enabled only after a response or error. This keeps
                            // one request in flight per click, and on error the icon and flag stay
                            // unchanged.
                            holder.likeIV.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // super.onError keeps the subscriber's default error handling before
                            // the icon is re-enabled.
                            super.onError(throwable);
                            holder.likeIV.setEnabled(true);
                        }
                    });
                } else {
                    ApiHelper.doPost("v1/feeds/circle-like", ApiHelper.CreateBody("{\"circle_id\":\""
                            + bean.getCircle().getId() + "\"}"), new ApiResultSubscriber() {
                        @Override
                        public void onResponse(JsonElement json) {
                            // 点赞成功设置高亮图片
                            holder.likeIV.setImageResource(R.drawable.content_icon_like_sel);
                            // Same pattern as the cancel branch: flag set to true so the next
                            // click sends the cancel request.
                            bean.getCircle().setLike(true);

                            holder.likeIV.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            holder.likeIV.setEnabled(true);
                        }
                    });
                }
            }
        });

        // 点击评论回调
        holder.commentIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onCommentClick();
                }
            }
        });

    }

    /**
     * Receives content and comment taps; it stays null until the host sets it.
     */
    private onContentClickListener onContentClickListener;

    /**
     * The host implements this to react to taps on the moment body and on the comment icon.
     */
    interface onContentClickListener {
        void onContentClick();
        void onCommentClick();
    }

    public void setOnContentClickListener(MomentDetailAdapter.onContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }


    /**
     * Shows a confirm dialog; only the right ("确定") button starts the DELETE request, and
     * cancelling or dismissing does nothing.
     */
    private void deleteMethod(Context context) {
        // 删除动态
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("是否删除")
                .setCancelable(true)
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request path is the feed endpoint plus this moment's id.
                        ApiHelper.doDelete("/v1/feeds/" + bean.getCircle().getId(), new ApiProgressResultSubscriber(context) {
                            @Override
                            public void onResponse(JsonElement json) {
                                ToastUtil.showShortToastSafe("删除成功");
                                // 刷新界面，返回到上一页
                                MomentRefreshEvent refreshEvent = new MomentRefreshEvent();
                                // DELETE_TYPE plus the moment id lets subscribers, such as list
                                // screens, drop this moment without refetching.
                                refreshEvent.setType(MomentRefreshEvent.DELETE_TYPE);
                                refreshEvent.setMomentId(bean.getCircle().getId());
                                // After posting, the host screen is closed; context must be a
                                // MomentDetailActivity or the cast fails at runtime.
                                EventBus.getDefault().post(refreshEvent);
                                ((MomentDetailActivity) context).finish();
                            }
                        });
                    }
                })
                .build(context).show();
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole moment is a single item.
        return 1;
    }

    /**
     * Looks up each child view once per inflated item so binds reuse the references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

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
        TextView timeTV;
        TextView deleteTV;
        TextView countTV;
        ImageView likeIV;
        ImageView commentIV;

        /**
         * Each cast must match the view type declared for that id in social_item_moment_detail, or
         * construction throws ClassCastException.
         */
        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            userNickTV = (TextView) view.findViewById(R.id.userNickTV);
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
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            deleteTV = (TextView) view.findViewById(R.id.deleteTV);
            countTV = (TextView) view.findViewById(R.id.countTV);
            likeIV = (ImageView) view.findViewById(R.id.likeIV);
            commentIV = (ImageView) view.findViewById(R.id.commentIV);
        }
    }
}
