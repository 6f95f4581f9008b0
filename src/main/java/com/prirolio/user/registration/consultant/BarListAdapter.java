/*
 * Lists the bars a user can pick inside ConsultantRegistrationActivity, one row per BarListBean
 * with its image, name and address. The selected bar is kept in the activity's barId field, not in
 * the adapter. In normal mode a tap writes the tapped bar's id there and redraws the list, and
 * each bind shows the check icon only on the row whose id matches. In service mode a tap returns
 * the bar's name, id and address to the caller as an OK result and closes the activity.
 */
package com.prirolio.user.registration.consultant;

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

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

import java.util.List;

/**
 * 夜店列表adapter
 */
public class BarListAdapter extends DelegateAdapter.Adapter<BarListAdapter.ViewHolder> {

    private boolean isServiceType = false;//true:点击夜店后直接返回结果
    private List<BarListBean> barList;

    public BarListAdapter(List<BarListBean> barList, boolean isServiceType) {
        this.barList = barList;
        this.isServiceType = isServiceType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_pick_bar_list, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes barList directly, so barList must not be null and must match what
        // getItemCount reported.
        final BarListBean barBean = barList.get(position);

        ImageLoaderManager.getInstance().displayImage(barBean.getBackgroundImage(), holder.mainIV);
        holder.barName.setText(barBean.getName());
        holder.barAddress.setText(barBean.getAddress());

        // The row's context is cast to ConsultantRegistrationActivity, so hosting this adapter in
        // any other context throws ClassCastException.
        final ConsultantRegistrationActivity activity = (ConsultantRegistrationActivity) holder.mainLayout.getContext();
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isServiceType) {
                    //点击夜店直接回调
                    Bundle bundle = new Bundle();
                    // The caller reads these three keys from the result intent's extras.
                    bundle.putString("barName", barBean.getName());
                    bundle.putString("barId", barBean.getId());
                    bundle.putString("barAddress", barBean.getAddress());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // The selection is written to the activity, so the activity can read the
                    // chosen id without asking the adapter.
                    activity.barId = barBean.getId();
                    // A full refresh rebinds every row; after tapping bar B while A was selected,
                    // A hides its icon and B shows its icon, because only B now matches barId.
                    notifyDataSetChanged();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so a row does not shift in width when
        // it is selected.
        if (StringUtils.equals(barBean.getId(), activity.barId)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per bean in the list passed to the constructor.
        return barList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView mainIV;
        TextView barName;
        TextView barAddress;
        ImageView selectIcon;

        ViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            mainIV = view.findViewById(R.id.mainIV);
            barName = view.findViewById(R.id.barName);
            barAddress = view.findViewById(R.id.barAddress);
            selectIcon = view.findViewById(R.id.selectIcon);
        }
    }
}
