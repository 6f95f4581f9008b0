/*
 * Binds each circle message to a row in a vlayout linear section: avatar, name, comment text,
 * relative time and a preview of the post it refers to. The list is held by reference, and its
 * size drives getItemCount. Tapping a row routes to the moment detail page with the message's
 * topId.
 */
package com.prirolio.social.moment.message;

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
import com.selvenor.utils.TimeUtils;
import com.prirolio.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MomentMessageAdapter extends DelegateAdapter.Adapter<MomentMessageAdapter.ViewHolder> {
    private List<MomentMessageBean> messageList;

    public MomentMessageAdapter(List<MomentMessageBean> messageList) {
        this.messageList = messageList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper lays out one row per line inside the delegate adapter's section.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_message,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MomentMessageBean bean=messageList.get(position);
        ImageLoaderManager.getInstance().displayImage(bean.getUserAvatar(),holder.userIcon);
        holder.nickTV.setText(bean.getUserName());
        holder.commentTV.setText(bean.getText());
        // getCreatedAt is passed as a UTC time and shown as a span relative to now.
        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()));

        // Both preview views are hidden first because holders are recycled; without this step, a
        // row could keep the previous item's preview.
        holder.momentIV.setVisibility(View.GONE);
        holder.momentTV.setVisibility(View.GONE);
        if (!StringUtils.isSpace(bean.getTopText())){
            holder.momentIV.setVisibility(View.GONE);
            holder.momentTV.setVisibility(View.VISIBLE);
            holder.momentTV.setText(bean.getTopText());
        }
        // Runs after the text check, so when a message has both a top text and a top image, the
        // image wins and the text view is hidden again.
        if (!StringUtils.isSpace(bean.getTopImage())){
            holder.momentIV.setVisibility(View.VISIBLE);
            holder.momentTV.setVisibility(View.GONE);
            ImageLoaderManager.getInstance().displayImage(bean.getTopImage(),holder.momentIV);
        }

        // bean is final, so the listener captures the item bound at this position; each rebind
        // replaces the old listener with a fresh one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentDetail")
                        .withString("topId",bean.getTopId())
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Looks up every row view once at creation, so binding makes no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CircleImageView userIcon;
        TextView nickTV;
        TextView commentTV;
        TextView timeTV;
        ImageView momentIV;
        TextView momentTV;
        public ViewHolder(View view) {
            super(view);
            container=view.findViewById(R.id.container);
            userIcon=view.findViewById(R.id.userIcon);
            nickTV=view.findViewById(R.id.nickTV);
            commentTV=view.findViewById(R.id.commentTV);
            timeTV=view.findViewById(R.id.timeTV);
            momentIV=view.findViewById(R.id.momentIV);
            momentTV=view.findViewById(R.id.momentTV);
        }
    }
}
