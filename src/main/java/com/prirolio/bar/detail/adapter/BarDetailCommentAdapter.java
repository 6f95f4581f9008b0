/*
 * Shows the comment section of a detail screen as a single-row vlayout section. When the feed list
 * is null or empty, it shows an empty-state layout. Otherwise it previews only the first feed
 * entry: the author's avatar and nickname, the text and an optional image grid, next to a total
 * comment count. That count comes from the constructor's feedCount rather than the list size, so
 * the list may hold just a preview. Tapping the avatar opens the author's profile route, and
 * tapping the count row opens the comment list route for barId.
 */
package com.prirolio.bar.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BarDetailCommentAdapter extends DelegateAdapter.Adapter<BarDetailCommentAdapter.ViewHolder> {
    private List<BarDetailBean.FeedListBean> feedList;
    /**
     * Total number of comments shown in parentheses, e.g. 12 renders "(12)", no matter how many
     * entries feedList holds.
     */
    private int feedCount;
    /**
     * Sent as the "barId" extra when the count row opens the comment list.
     */
    private String barId;

    public BarDetailCommentAdapter(String barID, List<BarDetailBean.FeedListBean> feedList, int feedCount) {
        this.barId = barID;
        this.feedList = feedList;
        this.feedCount = feedCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A SingleLayoutHelper gives this section one slot, matching getItemCount's fixed 1.
        return new SingleLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_comment, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Null and empty take the same empty-state path. Each branch sets all three layouts, so a
        // recycled holder never keeps the other state's visibility.
        if (feedList == null || feedList.size() == 0) {
            holder.commentNullLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.setVisibility(View.GONE);
            holder.commentNumberLayout.setVisibility(View.GONE);
        } else {
            holder.commentNullLayout.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentNumberLayout.setVisibility(View.VISIBLE);
            // Only index 0 is shown. Since there is one row, position is always 0 and is not used
            // to pick the entry.
            final BarDetailBean.FeedListBean feedBean = feedList.get(0);
            holder.userNickTV.setText(feedBean.getUser().getNickName());
            holder.commentTV.setText(feedBean.getText());
            holder.commentNumber.setText("(" + feedCount + ")");
            ImageLoaderManager.getInstance().displayImage(feedBean.getUser().getAvatar(), holder.userIcon);
            // A null or empty media list hides the grid. Otherwise each media URL is copied in
            // list order into the grid's data.
            if (feedBean.getMediaList() != null && feedBean.getMediaList().size() != 0) {
                List<String> urls = new ArrayList<>();
                for (BarDetailBean.FeedListBean.MediaListBean bean : feedBean.getMediaList()) {
                    urls.add(bean.getUrl());
                }
                holder.commentIV.setVisibility(View.VISIBLE);
                // A fresh grid adapter is set on each bind, before the image data is handed over.
                holder.commentIV.setAdapter(new NineGridImageGlideAdapter());
                holder.commentIV.setImagesData(urls);
            } else {
                holder.commentIV.setVisibility(View.GONE);
            }

            // The listener captures this bind's feedBean, and each bind replaces the previous one,
            // so a recycled row never opens an older author.
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation").withString("uid", feedBean.getUser().getId()).navigation();
                }
            });

            holder.commentNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // greenChannel makes ARouter skip its interceptors for this route, unlike the
                    // profile route above, which omits it.
                    ARouter.getInstance().build("/bar/CommentList").withString("barId", barId).greenChannel().navigation();
                }
            });
        }
    }

    public int getItemCount() {
        // Always one row, because both the empty state and the preview are drawn by the same row.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout commentNullLayout;
        LinearLayout commentLayout;
        LinearLayout commentNumberLayout;
        CircleImageView userIcon;
        TextView userNickTV;
        TextView commentTimeTV;
        TextView commentTV;
        NineGridImageView commentIV;
        TextView commentNumber;

        ViewHolder(View view) {
            super(view);
            commentNullLayout = (RelativeLayout) view.findViewById(R.id.commentNullLayout);
            commentLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
            commentNumberLayout = (LinearLayout) view.findViewById(R.id.commentNumberLayout);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            userNickTV = (TextView) view.findViewById(R.id.userNickTV);
            commentTimeTV = (TextView) view.findViewById(R.id.commentTimeTV);
            commentTV = (TextView) view.findViewById(R.id.commentTV);
            commentIV = (NineGridImageView) view.findViewById(R.id.commentIV);
            commentNumber = (TextView) view.findViewById(R.id.commentNumber);
        }
    }
}
