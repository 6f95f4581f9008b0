/*
 * Renders a single row holding a user's signature text. The constructor stores the string,
 * onCreateViewHolder inflates the sign layout, and onBindViewHolder switches between a placeholder
 * view and the signature view depending on the string.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.prirolio.user.R;

public class InformationSignAdapter extends DelegateAdapter.Adapter<InformationSignAdapter.ViewHolder> {

    /**
     * Set once in the constructor with no setter, so showing a different signature takes a new
     * adapter.
     */
    private String sign;

    public InformationSignAdapter(String sign) {

        this.sign = sign;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_sign, parent, false);
        return new InformationSignAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When StringUtils.isSpace(sign) holds, the placeholder nullTV is shown and signTV hidden.
        // Each branch sets both visibilities, so a recycled holder never keeps the state from an
        // earlier bind.
        if (StringUtils.isSpace(sign)) {
            holder.nullTV.setVisibility(View.VISIBLE);
            holder.signTV.setVisibility(View.GONE);
        } else {
            holder.nullTV.setVisibility(View.GONE);
            holder.signTV.setVisibility(View.VISIBLE);
            holder.signTV.setText(sign);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, matching the SingleLayoutHelper returned by onCreateLayoutHelper.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nullTV, signTV;

        public ViewHolder(View view) {
            super(view);
            nullTV = view.findViewById(R.id.nullTV);
            signTV = view.findViewById(R.id.signTV);
        }
    }
}
