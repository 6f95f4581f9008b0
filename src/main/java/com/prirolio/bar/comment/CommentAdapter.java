/*
 * Shows one page of comments as a vertical section inside a vlayout DelegateAdapter. Each row gets
 * the author's avatar, nickname and text, and tapping the avatar routes to the user page with the
 * author's id. Any attached media URLs fill a nine-grid image view, which is hidden when there are
 * none. The list is held by reference and read on every bind, so its size must not change unless
 * the adapter is notified.
 */
package com.prirolio.bar.comment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.bar.R;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends DelegateAdapter.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Backing rows; getItemCount reads its size, so the list passed in must be non-null.
     */
    private List<CommentBean> commentList;

    public CommentAdapter(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper stacks these rows vertically, one per item, within this adapter's slice
        // of the shared layout.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_comment_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bind below dereferences getUser(), so each comment is assumed to carry a non-null
        // user.
        final CommentBean bean = commentList.get(position);
        holder.userNickTV.setText(bean.getUser().getNickName());
        holder.commentTV.setText(bean.getText());
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(),holder.userIcon);

        // The listener captures this row's bean and is replaced on each bind, so a recycled holder
        // never routes to an earlier row's user.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像跳转到用户详情
                ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid",bean.getUser().getId()).greenChannel().navigation();
            }
        });

        // Null and empty media lists both hide the grid. GONE must be set explicitly because
        // holders are reused, and a grid shown for an earlier row would otherwise stay visible.
        if (bean.getMediaList() == null || bean.getMediaList().size() == 0) {
            holder.commentIV.setVisibility(View.GONE);
        } else {
            // Media entries are reduced to their URLs in order; for example, three media beans
            // give a three-element list for the grid to lay out.
            List<String> urls = new ArrayList<>();
            for (CommentBean.MediaListBean mediaBean : bean.getMediaList()) {
                urls.add(mediaBean.getUrl());
            }
            holder.commentIV.setVisibility(View.VISIBLE);
            // An image adapter is attached before the data is set so the grid can load the URLs it
            // receives.
            holder.commentIV.setAdapter(new NineGridImageGlideAdapter());
            holder.commentIV.setImagesData(urls);
        }
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Caches the four child views, looked up once per inflated row, so binding avoids repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView userIcon;
        TextView userNickTV;
        TextView commentTV;
        NineGridImageView commentIV;
        public ViewHolder(View view){
            super(view);
            userIcon = (CircleImageView)view.findViewById(R.id.userIcon);
            userNickTV = (TextView)view.findViewById(R.id.userNickTV);
            commentTV = (TextView)view.findViewById(R.id.commentTV);
            commentIV = (NineGridImageView)view.findViewById(R.id.commentIV);
        }
    }
}
