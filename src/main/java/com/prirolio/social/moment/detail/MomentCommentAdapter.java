/*
 * Binds each comment of a moment into a vlayout linear section, showing avatar, name, comment text
 * and a relative time. Tapping the avatar opens that user's profile. Tapping the row hands the
 * comment's author name and id to the registered OnItemClickListener. A long press, offered only
 * on comments by the logged-in user, opens a delete sheet. A successful delete reloads the whole
 * page through MomentDetailActivity.initData, so the list is replaced rather than edited in place.
 */
package com.prirolio.social.moment.detail;

import android.content.Context;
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
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.util.SpliceUtils;
import com.prirolio.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 动态评论适配器
 */
public class MomentCommentAdapter extends DelegateAdapter.Adapter<MomentCommentAdapter.ViewHolder> {
    /**
     * Read by reference on every bind and count; the host activity only creates this adapter for a
     * non-null, non-empty list.
     */
    private List<MomentDetailBean.CommentListBean> commentList;
    private OnItemClickListener onItemClickListener;

    public MomentCommentAdapter(List<MomentDetailBean.CommentListBean> commentList) {
        this.commentList = commentList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper lets this section stack under the moment's own section inside the
        // shared DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MomentDetailBean.CommentListBean bean = commentList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getUserAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getUserName());
        // The parent comment's author name goes to SpliceUtils along with the text to build the
        // line shown.
        holder.commentTV.setText(SpliceUtils.spliceComment(bean.getSuperUserName(), bean.getText()));
        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()));

        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/UserInformation").withString("uid", bean.getUserId()).greenChannel().navigation();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, row taps do nothing; the activity registers itself here to
                // start a reply.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean.getUserName(), bean.getId());
                }
            }
        });

        // A recycled holder must not keep the delete action of a previously bound comment
        holder.container.setOnLongClickListener(null);
        // Delete is offered only when a user is logged in and the comment's userId equals that
        // user's uid; every other row keeps the null listener set above.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
            if (StringUtils.equals(UserManager.getInstance().getUid(), bean.getUserId())) {
                holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        deleteMethod(holder.container.getContext(), bean.getId());
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Shows a one-item action sheet; choosing it sends a DELETE for /v1/feeds/{id}, and on success
     * toasts and reloads the page. The cast requires the rows' context to be MomentDetailActivity,
     * so this adapter must only be shown inside that activity.
     */
    private void deleteMethod(final Context context, final String id) {
        new ActionSheetDialog(context)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ApiHelper.doDelete("/v1/feeds/" + id, new ApiProgressResultSubscriber(context) {
                            @Override
                            public void onResponse(JsonElement json) {
                                ToastUtil.showShortToastSafe("删除成功");
                                ((MomentDetailActivity) context).initData();
                            }
                        });
                    }
                }).builder().show();
    }

    @Override
    public int getItemCount() {
        // After each reload the activity reads this to report the comment count when the page
        // closes.
        return commentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView userIcon;
        TextView nickTV, timeTV, commentTV;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            timeTV = view.findViewById(R.id.timeTV);
            commentTV = view.findViewById(R.id.commentTV);
        }
    }

    /**
     * The click handlers read this field at click time, so a listener set after binding still
     * applies to rows already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String id);
    }
}
