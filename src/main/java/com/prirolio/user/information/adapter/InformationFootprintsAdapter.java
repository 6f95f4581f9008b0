/*
 * Shows the footprints section of a profile: the station count and a tag cloud of station names,
 * or an empty text when the count is zero. Tag names are collected once in the constructor, in
 * station order, and the adapter registers itself as the cloud's click listener. A tap maps the
 * tag position back to the station at the same index and opens that station's detail route.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

public class InformationFootprintsAdapter extends DelegateAdapter.Adapter<InformationFootprintsAdapter.ViewHolder> implements TagCloudView.OnTagClickListener {
    /**
     * Holds station names in station order; onTagClick relies on tag positions matching indexes
     * into getStations.
     */
    private List<String> tagList = new ArrayList<>();
    private UserInformationBean bean;

    public InformationFootprintsAdapter(UserInformationBean bean) {
        this.bean = bean;
        // The names are gathered only here, so the tags reflect the stations present when the
        // adapter is created.
        List<UserInformationBean.FootMarkBean.StationsBean> stationsBeans = bean.getFootMark().getStations();
        for (UserInformationBean.FootMarkBean.StationsBean stationsBean : stationsBeans) {
            tagList.add(stationsBean.getName());
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_footprints, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInformationBean.FootMarkBean footMarkBean = bean.getFootMark();
        // A count of zero hides both the number and the cloud, however many names tagList holds.
        if (footMarkBean.getCount() == 0) {
            holder.nullTV.setVisibility(View.VISIBLE);
            holder.footNum.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.nullTV.setVisibility(View.GONE);
            holder.footNum.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.footNum.setText(String.valueOf(footMarkBean.getCount()));
            holder.tagView.setTags(tagList);
            // This adapter is the listener, so clicks resolve against this bean's stations.
            holder.tagView.setOnTagClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onTagClick(int position) {
        // Looks up the station at the clicked tag's position, which lines up with tagList because
        // both follow the same list order. For example, tapping the third tag sends the id of
        // getStations().get(2) as BarId.
        ARouter.getInstance().build("/bar/BarDetail")
                .withString("BarId", bean.getFootMark().getStations().get(position).getId())
                .greenChannel().navigation();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView footNum;
        TagCloudView tagView;
        TextView nullTV;

        public ViewHolder(View itemView) {
            super(itemView);
            footNum = (TextView) itemView.findViewById(R.id.footNum);
            tagView = (TagCloudView) itemView.findViewById(R.id.tagView);
            nullTV = (TextView) itemView.findViewById(R.id.nullTV);
        }
    }
}
