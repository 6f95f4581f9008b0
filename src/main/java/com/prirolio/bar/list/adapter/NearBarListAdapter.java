/*
 * Shows a list of nearby bars as one vLayout section with one bar per row. The list given to the
 * constructor is kept by reference, so getItemCount and onBindViewHolder read its contents at call
 * time. Each bind fills the row from one bean: the image, name, a recommend badge, address, like
 * and comment counts, and distance. Tapping a row routes to the bar detail page with that bar's
 * id.
 */
package com.prirolio.bar.list.adapter;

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
import com.prirolio.bar.R;
import com.prirolio.bar.list.bean.NearBarBean;

import java.util.List;

/**
 * 附近酒吧adapter
 */
public class NearBarListAdapter extends DelegateAdapter.Adapter<NearBarListAdapter.ViewHolder> {
    /**
     * Shared with the caller and not copied. Changes to it show only after the adapter is
     * refreshed.
     */
    private List<NearBarBean> barList;

    public NearBarListAdapter(List<NearBarBean> barList) {
        this.barList = barList;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper stacks this section's rows one per line inside the DelegateAdapter.
        return new LinearLayoutHelper();
    }


    @Override
    public NearBarListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_list_bar, parent, false);
        return new NearBarListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NearBarListAdapter.ViewHolder holder, int position) {
        final NearBarBean barBean = barList.get(position);
        //绑定数据
        ImageLoaderManager.getInstance().displayImage(barBean.getBackgroundImage(), holder.mainIV);
        holder.barName.setText(barBean.getName());
        // The badge shows if either flag is set. For example, isCommend 0 with rank 3 shows it,
        // and isCommend 0 with rank 0 hides it. Both branches set visibility because holders are
        // recycled, so a row would otherwise keep the previous bar's state.
        if (barBean.getIsCommend() == 1 || barBean.getRank() != 0) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recommendIcon.setVisibility(View.GONE);
        }

        holder.barAddress.setText(barBean.getAddress());
        // String.valueOf is required here because setText(int) would treat the count as a string
        // resource id.
        holder.barLikeNum.setText(String.valueOf(barBean.getLikeNumber()));
        holder.barCommentNum.setText(String.valueOf(barBean.getCommentNumber()));
        holder.barDistance.setText(barBean.getDistance());
        // The listener is replaced on every bind so a recycled row opens the bar now bound to it,
        // captured through the final barBean.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path and the "BarId" key must match the detail page's route and field.
                // greenChannel makes ARouter skip its interceptors for this jump.
                ARouter.getInstance().build("/bar/BarDetail")
                        .withString("BarId", barBean.getId())
                        .greenChannel()
                        .navigation();
            }
        });

    }

    @Override
    public int getItemCount() {
        return barList.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mainIV;
        TextView barName;
        TextView recommendIcon;
        TextView barAddress;
        TextView barLikeNum;
        TextView barCommentNum;
        TextView barDistance;
        LinearLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            mainIV = (ImageView) itemView.findViewById(R.id.mainIV);
            barName = (TextView) itemView.findViewById(R.id.barName);
            recommendIcon = (TextView) itemView.findViewById(R.id.recommendIcon);
            barAddress = (TextView) itemView.findViewById(R.id.barAddress);
            barLikeNum = (TextView) itemView.findViewById(R.id.barLikeNum);
            barCommentNum = (TextView) itemView.findViewById(R.id.barCommentNum);
            barDistance = (TextView) itemView.findViewById(R.id.barDistance);
        }
    }
}
