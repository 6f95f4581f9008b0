/*
 * Turns a list of CameDynamicBean into vertically stacked rows for a vlayout DelegateAdapter. Each
 * row shows the author's nickname, avatar, age and constellation, a gender badge, the post text,
 * an optional nine-grid of images, a relative creation time and a comment count. Tapping the
 * avatar routes to the user-information page with the author's id. Tapping the row routes to the
 * moment-detail page with the post id and the row's position. The list is stored as given, and
 * both the item count and binding read from it directly.
 */
package com.prirolio.bar.explore.dynamic;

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
import com.jaeger.ninegridimageview.NineGridImageView;
import com.prirolio.bar.R;
import com.prirolio.baseres.ui.photo.NineGridImageGlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CameDynamicAdapter extends DelegateAdapter.Adapter<CameDynamicAdapter.ViewHolder> {

    /**
     * It must not be null, because getItemCount and onBindViewHolder dereference it without a
     * check.
     */
    private List<CameDynamicBean> dynamicList;

    public CameDynamicAdapter(List<CameDynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        // A fresh LinearLayoutHelper is returned on each call, so this adapter's rows are laid out
        // one under another.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_came_dynamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Declared final so that the click listeners below can capture it. getUser() is
        // dereferenced several times, so each bean needs a non-null user.
        final CameDynamicBean bean = dynamicList.get(position);

        holder.nickTV.setText(bean.getUser().getNickName());
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);

        // The age goes through String.valueOf so that setText receives text. Passing an int would
        // make TextView treat it as a string resource id.
        holder.ageTV.setText(String.valueOf(bean.getUser().getAge()));
        holder.constellationTV.setText(bean.getUser().getConstellation());
        holder.momentTV.setText(bean.getText());

        // Any gender not equal to "male" gets the female badge and icon.
        if (StringUtils.equals(bean.getUser().getGender(), "male")) {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_male);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_male);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.shape_female);
            holder.sexIcon.setImageResource(R.drawable.icon_sex_female);
        }

        // Both branches set the visibility because holders are recycled. Without the GONE branch,
        // a reused row would keep showing the previous post's images.
        if (bean.getMediaList() != null && bean.getMediaList().size() != 0) { //有图片

            // The URLs keep the order of the media list, so the grid shows images in the order the
            // server sent them.
            List<String> urls = new ArrayList<>();
            for (CameDynamicBean.MediaListBean mediaBean : bean.getMediaList()) {

                urls.add(mediaBean.getUrl());
            }

            holder.momentIV.setVisibility(View.VISIBLE);
            // A new grid adapter is attached on every bind, before the image data is set.
            holder.momentIV.setAdapter(new NineGridImageGlideAdapter());
            holder.momentIV.setImagesData(urls);

        } else {

            holder.momentIV.setVisibility(View.GONE);
        }

        holder.timeTV.setText(TimeUtils.getFriendlyTimeSpanByUTC(bean.getCreatedAt()));

        // The comment count is inserted into the bar_comment_number format string.
        holder.countTV.setText(holder.countTV.getContext().getString(R.string.bar_comment_number,bean.getCommentCount()));

        // Listeners are reassigned on every bind, which replaces those a recycled holder carried
        // from an earlier row.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/user/UserInformation")
                        .withString("uid", bean.getUser().getId())
                        .greenChannel()
                        .navigation();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the bind-time index within this adapter's own list. Because the
                // fragment creates a separate adapter for each loaded page, the index restarts at
                // 0 on every page.
                ARouter.getInstance()
                        .build("/social/MomentDetail")
                        .withString("topId", bean.getId())
                        .withInt("position", position)
                        .greenChannel()
                        .navigation();

            }
        });

    }

    @Override
    public int getItemCount() {

        return dynamicList.size();
    }

    /**
     * Each holder looks up its child views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        CircleImageView userIcon;
        TextView nickTV;
        LinearLayout sexLayout;
        ImageView sexIcon;
        TextView ageTV;
        TextView constellationTV;

        TextView momentTV;
        NineGridImageView momentIV;

        TextView timeTV;
        TextView countTV;

        public ViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.container);
            userIcon = (CircleImageView) view.findViewById(R.id.userIcon);
            nickTV = (TextView) view.findViewById(R.id.nickTV);
            sexLayout = (LinearLayout) view.findViewById(R.id.sexLayout);
            sexIcon = (ImageView) view.findViewById(R.id.sexIcon);
            ageTV = (TextView) view.findViewById(R.id.ageTV);
            constellationTV = (TextView) view.findViewById(R.id.constellationTV);
            momentTV = (TextView) view.findViewById(R.id.momentTV);
            momentIV = (NineGridImageView) view.findViewById(R.id.momentIV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            countTV = (TextView) view.findViewById(R.id.countTV);
        }

    }

}
