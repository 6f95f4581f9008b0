/*
 * Shows a profile's basic details and, when the user has a lease record, an extra block with its
 * time, hourly price and skill. Each of the four basic fields falls back to the same fixed
 * placeholder text when StringUtils.isSpace reports the value as blank. The lease block is hidden
 * first and shown only when getLeasee returns non-null.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

public class InformationMessageAdapter extends DelegateAdapter.Adapter<InformationMessageAdapter.ViewHolder> {
    private UserInformationBean bean;

    public InformationMessageAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The same placeholder string serves hometown, occupation, constellation and feeling, so a
        // blank field never shows as empty.
        holder.homeTV.setText(StringUtils.isSpace(bean.getUser().getHometown()) ? "保密" : bean.getUser().getHometown());
        holder.careerTV.setText(StringUtils.isSpace(bean.getUser().getOccupation()) ? "保密" : bean.getUser().getOccupation());
        holder.constellationTV.setText(StringUtils.isSpace(bean.getUser().getConstellation()) ? "保密" : bean.getUser().getConstellation());
        holder.feelingTV.setText(StringUtils.isSpace(bean.getUser().getFeeling()) ? "保密" : bean.getUser().getFeeling());

        // Hiding before the check means a reused holder doesn't keep a lease block from an earlier
        // bind.
        holder.rentMsgLayout.setVisibility(View.GONE);
        if (bean.getLeasee() != null) {
            holder.rentMsgLayout.setVisibility(View.VISIBLE);
            // Time and skill both come from the lease's tags object.
            holder.timeTV.setText(bean.getLeasee().getTags().getTime());
            // The price is formatted with the time_price_tag string resource, with the price per
            // hour as its argument.
            holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.time_price_tag, bean.getLeasee().getPricePerHour()));
            holder.skillTV.setText(bean.getLeasee().getTags().getSkill());
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView homeTV;
        TextView constellationTV;
        TextView careerTV;
        TextView feelingTV;
        LinearLayout rentMsgLayout;
        TextView timeTV;
        TextView priceTV;
        TextView skillTV;

        public ViewHolder(View itemView) {
            super(itemView);
            homeTV = (TextView) itemView.findViewById(R.id.homeTV);
            constellationTV = (TextView) itemView.findViewById(R.id.constellationTV);
            careerTV = (TextView) itemView.findViewById(R.id.careerTV);
            feelingTV = (TextView) itemView.findViewById(R.id.feelingTV);
            rentMsgLayout = (LinearLayout) itemView.findViewById(R.id.rentMsgLayout);
            timeTV = (TextView) itemView.findViewById(R.id.timeTV);
            priceTV = (TextView) itemView.findViewById(R.id.priceTV);
            skillTV = (TextView) itemView.findViewById(R.id.skillTV);
        }
    }
}
