/*
 * Renders a timeline of table progress steps as one linear section of a vlayout DelegateAdapter.
 * Each row shows a title, description and time. It shows or hides its ticket, product list,
 * adviser and partner sections depending on which of the bean's fields are present. A present
 * adviser or partner also replaces the title with text naming that person. Click handlers are
 * attached on every bind and read the bound bean, so the phone and message actions reach the
 * people of that row.
 */
package com.prirolio.bar.shop.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.TableProgressBean;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;

import java.util.List;

public class TabProgressAdapter extends DelegateAdapter.Adapter<TabProgressAdapter.ViewHolder> {
    private List<TableProgressBean> progressList;

    public TabProgressAdapter(List<TableProgressBean> progressList) {
        this.progressList = progressList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper lays all steps out as a plain vertical list within the delegate
        // layout.
        return new LinearLayoutHelper();
    }

    @Override
    public TabProgressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_tab_progress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TableProgressBean bean = progressList.get(position);
        holder.titleTV.setText(bean.getTitle());
        holder.descTV.setText(bean.getDesc());
        // The stored time is formatted by TimeUtils.UTC2String into hours and minutes only.
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getTime(), "HH:mm"));

        // The connecting line is hidden only on the last step, ending the timeline there.
        // INVISIBLE rather than GONE keeps its space, so the row layout stays the same.
        if (position == progressList.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Every section sets its visibility in both branches because holders are recycled.
        // Otherwise a section shown for an earlier bean would stay visible for one without that
        // data.
        if (bean.getTicket() != null) {
            holder.ticketLayout.setVisibility(View.VISIBLE);
            holder.barNameTV.setText(bean.getTicket().getStationName());
            holder.siteNo.setText(bean.getTicket().getTableNo());
        } else {
            holder.ticketLayout.setVisibility(View.GONE);
        }

        if (bean.getProductList() != null && bean.getProductList().size() > 0) {
            holder.list.setVisibility(View.VISIBLE);
            // A new layout manager and TableGoodsAdapter are created on every bind, filled with
            // this step's product entries.
            holder.list.setLayoutManager(new LinearLayoutManager(holder.list.getContext()));
            holder.list.setAdapter(new TableGoodsAdapter(bean.getProductList()));
        } else {
            holder.list.setVisibility(View.GONE);
        }

        if (bean.getAdviser() != null) {
            holder.consultantLayout.setVisibility(View.VISIBLE);
            holder.titleTV.setText("您选择了" + bean.getAdviser().getNickName() + "驻场夜店顾问");
        } else {
            holder.consultantLayout.setVisibility(View.GONE);
        }

        // This runs after the adviser check, so when both are present the partner text is the
        // title that remains.
        if (bean.getPartner() != null) {
            holder.serviceLayout.setVisibility(View.VISIBLE);
            holder.titleTV.setText("您选择了" + bean.getPartner().getNickName() + "驻场小蜜蜂");
        } else {
            holder.serviceLayout.setVisibility(View.GONE);
        }

        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before dialing, showing the adviser's mobile number as the
                // message.
                new SimpleAlertDialog.Builder()
                        .setTitle("拨打电话")
                        .setMessage(bean.getAdviser().getMobile())
                        .setCancelable(true)
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the number filled in from a
                                // tel: URI, without placing the call. FLAG_ACTIVITY_NEW_TASK lets
                                // the view's context start it even when that context is not an
                                // Activity.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getAdviser().getMobile()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holder.phoneLayout.getContext().startActivity(intent);
                            }
                        })
                        .build(holder.phoneLayout.getContext())
                        .show();
            }
        });

        holder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a private chat with the adviser, identified by account id and titled with
                // the nickname.
                IMManager.getInstance().startPrivateSessionWithTitle(holder.msgLayout.getContext(), bean.getAdviser().getAccId(), bean.getAdviser().getNickName());
            }
        });

        holder.msgServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the adviser chat, but for the partner of this step.
                IMManager.getInstance().startPrivateSessionWithTitle(holder.msgLayout.getContext(), bean.getPartner().getAccId(), bean.getPartner().getNickName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return progressList.size();
    }

    /**
     * Holds the views for the step text, the connecting line, and the ticket, product, adviser and
     * partner sections.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView descTV;
        TextView timeTV;
        View line;

        LinearLayout ticketLayout;
        TextView barNameTV;
        TextView siteNo;

        RecyclerView list;

        LinearLayout consultantLayout;
        LinearLayout phoneLayout;
        LinearLayout msgLayout;

        LinearLayout serviceLayout;
        LinearLayout msgServiceLayout;

        ViewHolder(View view) {
            super(view);
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            descTV = (TextView) view.findViewById(R.id.descTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
            line = view.findViewById(R.id.line);

            ticketLayout = (LinearLayout) view.findViewById(R.id.ticketLayout);
            barNameTV = (TextView) view.findViewById(R.id.barNameTV);
            siteNo = (TextView) view.findViewById(R.id.siteNo);

            list = (RecyclerView) view.findViewById(R.id.list);

            consultantLayout = (LinearLayout) view.findViewById(R.id.consultantLayout);
            phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
            msgLayout = (LinearLayout) view.findViewById(R.id.msgLayout);

            serviceLayout = (LinearLayout) view.findViewById(R.id.serviceLayout);
            msgServiceLayout = (LinearLayout) view.findViewById(R.id.msgServiceLayout);
        }
    }
}
