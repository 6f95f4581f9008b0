/*
 * Builds the single feed section of a profile page from the feed part of a UserInformationBean.
 * With a feed count of zero it shows only the empty text. Otherwise it prefers a four-column grid
 * of at most four images, and falls back to the feed text when there are no images. The grid cells
 * are bound by an InformationDynamicGridAdapter, which is created anew on each bind. Tapping
 * either the container or the separate click view opens the moment list route for this user.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

import java.util.List;

public class InformationDynamicAdapter extends DelegateAdapter.Adapter<InformationDynamicAdapter.ViewHolder> {
    private UserInformationBean bean;

    public InformationDynamicAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_dynamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInformationBean.FeedBean feedBean = bean.getFeed();
        // A count of zero takes priority over any images or text the feed holds.
        if (feedBean.getCount() == 0) {
            holder.nullTV.setVisibility(View.VISIBLE);
            holder.dynamicNum.setVisibility(View.GONE);
            holder.dynamicLayout.setVisibility(View.GONE);
        } else {
            // Hides everything first so a reused holder starts clean; the branches below turn on
            // only what they need. If there are neither images nor non-blank text, nothing is
            // shown but the container.
            holder.nullTV.setVisibility(View.GONE);
            holder.dynamicNum.setVisibility(View.GONE);
            holder.dynamicLayout.setVisibility(View.GONE);
            if (feedBean.getImages() != null && feedBean.getImages().size() > 0) {
                holder.dynamicNum.setVisibility(View.VISIBLE);
                holder.dynamicLayout.setVisibility(View.VISIBLE);
                holder.dynamicNum.setText(String.valueOf(feedBean.getCount()));
                // Four columns match the cap of four images below, so the preview fits one row.
                GridLayoutManager manager = new GridLayoutManager(holder.list.getContext(), 4);
                holder.list.setLayoutManager(manager);
                List<String> imgList = feedBean.getImages();
                // subList returns a view of the first four entries. For example, a feed with six
                // images shows the first four, while dynamicNum still shows the full count.
                if (feedBean.getImages().size() > 4) {
                    imgList = feedBean.getImages().subList(0, 4);
                }
                InformationDynamicGridAdapter mAdapter = new InformationDynamicGridAdapter(imgList);
                holder.list.setAdapter(mAdapter);
            } else if (!StringUtils.isSpace(bean.getFeed().getText())) {
                holder.dynamicNum.setVisibility(View.VISIBLE);
                holder.dynamicTV.setVisibility(View.VISIBLE);
                holder.dynamicNum.setText(String.valueOf(feedBean.getCount()));
                holder.dynamicTV.setText(bean.getFeed().getText());
            }
        }
        // Navigates to the moment list with type 0 and the user's id, using greenChannel so
        // ARouter skips its interceptors.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentList")
                        .withInt("type", 0)
                        .withString("uid", bean.getUser().getId()).greenChannel().navigation();
            }
        });

        // A second tap target that builds the same route as the container.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentList")
                        .withInt("type", 0)
                        .withString("uid", bean.getUser().getId()).greenChannel().navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView dynamicNum;
        LinearLayout dynamicLayout;
        RecyclerView list;
        View clickView;
        TextView dynamicTV;
        TextView nullTV;

        public ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            dynamicNum = (TextView) itemView.findViewById(R.id.dynamicNum);
            dynamicLayout = (LinearLayout) itemView.findViewById(R.id.dynamicLayout);
            list = (RecyclerView) itemView.findViewById(R.id.list);
            clickView = itemView.findViewById(R.id.clickView);
            dynamicTV = (TextView) itemView.findViewById(R.id.dynamicTV);
            nullTV = (TextView) itemView.findViewById(R.id.nullTV);
        }
    }
}
