/*
 * Renders a single card of call statistics taken from the caller part of a UserInformationBean:
 * voice cost, video cost, connection count and connection rate. As a vlayout DelegateAdapter
 * section, it supplies one item laid out by a SingleLayoutHelper. Binding copies the four values
 * into text views.
 */
package com.prirolio.user.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

public class InformationChatMsgAdapter extends DelegateAdapter.Adapter<InformationChatMsgAdapter.ViewHolder> {
    private UserInformationBean bean;

    public InformationChatMsgAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper pairs with getItemCount returning 1, so this section is a single
        // item.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_chat_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.audioCostTV.setText(String.valueOf(bean.getCaller().getVoiceCost()));
        holder.videoCostTV.setText(String.valueOf(bean.getCaller().getVideoCost()));
        holder.connectionNum.setText(String.valueOf(bean.getCaller().getConnectCount()));
        // Turns the ratio into a whole percentage. Its string form goes into a BigDecimal, the
        // point moves two places right, and intValue drops the fraction. For example, 0.856
        // becomes 85.6 and is shown as "85%". Going through the string keeps the decimal digits as
        // printed.
        holder.connectionRate.setText(new BigDecimal(String.valueOf(bean.getCaller().getConnectRatio())).movePointRight(2).intValue() + "%");
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView audioCostTV;
        TextView videoCostTV;
        TextView connectionNum;
        TextView connectionRate;

        public ViewHolder(View itemView) {
            super(itemView);
            audioCostTV = (TextView) itemView.findViewById(R.id.audioCostTV);
            videoCostTV = (TextView) itemView.findViewById(R.id.videoCostTV);
            connectionNum = (TextView) itemView.findViewById(R.id.connectionNum);
            connectionRate = (TextView) itemView.findViewById(R.id.connectionRate);
        }
    }
}
