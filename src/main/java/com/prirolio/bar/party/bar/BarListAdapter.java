/*
 * Binds bar entries into a single-column vlayout section, each row showing the bar's image, name
 * and address. A tap either opens "/bar/BarDetail" in invite mode, or otherwise hands the chosen
 * bar back to the calling screen as an activity result and closes BarListActivity.
 */
package com.prirolio.bar.party.bar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.prirolio.bar.R;

import java.util.List;

/**
 * 活动夜店列表
 */
public class BarListAdapter extends DelegateAdapter.Adapter<BarListAdapter.ViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a null list
     * would throw.
     */
    private List<BarListBean> barList;

    /**
     * Fixed per adapter instance; BarListActivity passes its current flag each time it creates
     * one.
     */
    private boolean isInviteType = false;

    public BarListAdapter(List<BarListBean> barList, boolean isInviteType) {
        this.barList = barList;
        this.isInviteType = isInviteType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_party_bar_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BarListBean barBean = barList.get(position);

        ImageLoaderManager.getInstance().displayImage(barBean.getBackgroundImage(), holder.mainIV);

        holder.barName.setText(barBean.getName());
        holder.barAddress.setText(barBean.getAddress());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInviteType) {
                    // The detail route gets the key "BarId" with a capital B, unlike the "barId"
                    // key in the result bundle below.
                    ARouter.getInstance().build("/bar/BarDetail").withString("BarId", barBean.getId()).withBoolean("isInviteType", true).navigation();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("barId", barBean.getId());
                    bundle.putString("barName", barBean.getName());
                    bundle.putString("openTime", barBean.getOpenTime());
                    bundle.putString("closeTime", barBean.getCloseTime());
                    // The config object is serialized with Gson into a string extra; the receiver
                    // has to parse "configJson" back.
                    bundle.putString("configJson", new Gson().toJson(barBean.getConfig()));
                    // The cast requires the row's context to be BarListActivity; it sets RESULT_OK
                    // with these extras and then finishes that screen.
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ((BarListActivity) holder.mainLayout.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((BarListActivity) holder.mainLayout.getContext()).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return barList.size();
    }

    /**
     * Views are looked up once per inflated item and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        ImageView mainIV;
        TextView barName;
        TextView barAddress;

        ViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
            mainIV = (ImageView) view.findViewById(R.id.mainIV);
            barName = (TextView) view.findViewById(R.id.barName);
            barAddress = (TextView) view.findViewById(R.id.barAddress);
        }
    }
}
