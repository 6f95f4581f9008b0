/*
 * Shows news items as rows in a vlayout DelegateAdapter section, each with an image, a title and a
 * formatted push time. Tapping a row opens the common browser route with the item's URL, and the
 * title and image are passed along as share data. InformationActivity and InformationFragment
 * create one instance for the first page and a new one for each later page.
 */
package com.prirolio.bar.info;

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
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;

import java.util.List;

public class InfoListAdapter extends DelegateAdapter.Adapter<InfoListAdapter.ViewHolder> {
    /**
     * Read on every bind and count; it must not be null when the list lays out.
     */
    private List<InformationBean.NewsBean> newsList;

    public InfoListAdapter(List<InformationBean.NewsBean> newsList){
        this.newsList = newsList;
    }

    /**
     * Only replaces the reference; the caller is responsible for notifying the RecyclerView.
     */
    public void setNewsList(List<InformationBean.NewsBean> newsList){
        this.newsList = newsList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_info_list, parent, false);
        InfoListAdapter.ViewHolder viewHolder = new InfoListAdapter.ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InfoListAdapter.ViewHolder holder, int position) {
        final InformationBean.NewsBean newsBean = newsList.get(position);
        ImageLoaderManager.getInstance().displayImage(newsBean.getImage(), holder.mainIV);
        holder.titleTV.setText(newsBean.getTitle());
        // TimeUtils.UTC2String converts the push time using the pattern "yyyy-MM-dd HH:mm", which
        // gives a year-month-day date and a 24-hour time to the minute.
        holder.timeTV.setText(TimeUtils.UTC2String(newsBean.getPushTime(), "yyyy-MM-dd HH:mm"));

        //点击item后执行
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same URL, title and image the row displays are passed as extras;
                // greenChannel skips ARouter interceptors for this navigation.
                ARouter.getInstance().build("/common/browser")
                        .withString("linkURL", newsBean.getUrl())
                        .withString("shareTitle", newsBean.getTitle())
                        .withString("shareImgUrl", newsBean.getImage())
                        .greenChannel()
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Caches the container, image and text views of one inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout containerLayout;
        ImageView mainIV;
        TextView titleTV;
        TextView timeTV;

        public ViewHolder(View view) {
            super(view);
            containerLayout = (LinearLayout) view.findViewById(R.id.containerLayout);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
        }
    }
}
