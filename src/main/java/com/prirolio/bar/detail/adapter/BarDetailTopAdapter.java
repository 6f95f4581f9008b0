/*
 * Shows the header section of a bar detail screen from one BarDetailBean: the station's address
 * and phone, plus a horizontal strip of visitor avatars when the user list is non-empty. Tapping
 * the strip opens the explore route for the station id. Tapping the address passes the parsed
 * coordinates to the OnNavListener given through setOnNavListener. Tapping the phone row opens a
 * confirm dialog whose right button launches the dialer. The nav listener is read at click time,
 * so it can be set after binding.
 */
package com.prirolio.bar.detail.adapter;

import android.content.Context;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.baseres.ui.OverlapDecoration;
import com.prirolio.baseres.ui.SimpleAlertDialog;

public class BarDetailTopAdapter extends DelegateAdapter.Adapter<BarDetailTopAdapter.ViewHolder> {
    private Context context;
    private BarDetailBean barDetailBean;
    /**
     * Null until setOnNavListener is called; while it is null, address taps are ignored.
     */
    private OnNavListener onNavListener;

    /**
     * Receives the station's latitude and longitude, parsed from its string fields, when the
     * address row is tapped.
     */
    public interface OnNavListener {
        void onNav(double lat, double lng);
    }

    public BarDetailTopAdapter(Context context, BarDetailBean barDetailBean) {
        this.context = context;
        this.barDetailBean = barDetailBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_detail_item_top, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.barAddressTV.setText(barDetailBean.getStation().getAddress());
        holder.barPhoneTV.setText(barDetailBean.getStation().getPhone());
        // A null or empty user list hides the whole visitor strip, and no listener or adapter is
        // set.
        if (barDetailBean.getUserList() != null && barDetailBean.getUserList().size() > 0) {
            holder.cameLayout.setVisibility(View.VISIBLE);
            holder.cameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/bar/Explore")
                            .withString("id", barDetailBean.getStation().getId())
                            .greenChannel()
                            .navigation();
                }
            });
            // Horizontal and not reversed. BarDetailTopCameUserAdapter caps the strip at seven
            // avatars.
            holder.cameList.setLayoutManager(new LinearLayoutManager(holder.cameList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.cameList.setAdapter(new BarDetailTopCameUserAdapter(barDetailBean.getUserList()));
        } else {
            holder.cameLayout.setVisibility(View.GONE);
        }

        // Both coordinates start at 0. A blank string, as judged by StringUtils.isSpace, leaves
        // its coordinate at 0.
        double lat = 0;
        double lng = 0;

        if (!StringUtils.isSpace(barDetailBean.getStation().getLat()))
            lat = Double.valueOf(barDetailBean.getStation().getLat());
        if (!StringUtils.isSpace(barDetailBean.getStation().getLng()))
            lng = Double.valueOf(barDetailBean.getStation().getLng());

        // A value of 0 counts as missing, so the address listener is attached only when both
        // coordinates are non-zero. For example, lat "31.2" with a blank lng gives lng 0, and no
        // listener is set.
        if (lat != 0 && lng != 0) {
            final double finalLat = lat;
            final double finalLng = lng;
            holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is checked for blankness at click time, not at bind time,
                    // together with the listener being non-null.
                    if (onNavListener != null && !StringUtils.isSpace(barDetailBean.getStation().getAddress()))
                        onNavListener.onNav(finalLat, finalLng);
                }
            });
        }
        holder.callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank phone number means no dialog opens.
                if (!StringUtils.isSpace(barDetailBean.getStation().getPhone())) {
                    new SimpleAlertDialog.Builder()
                            .setTitle("拨打电话")
                            .setMessage(barDetailBean.getStation().getPhone())
                            .setCancelable(true)
                            .setLeftText("取消")
                            .setRightText("确定")
                            .setRightClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call, so no call permission is needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + barDetailBean.getStation().getPhone()));
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the
                                    // view's context is not an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    holder.callPhoneLayout.getContext().startActivity(intent);
                                }
                            })
                            .build(holder.callPhoneLayout.getContext())
                            .show();
                }
            }
        });
    }

    public int getItemCount() {
        return 1;
    }

    /**
     * Can be called at any time, because the address listener reads this field when it is tapped.
     */
    public void setOnNavListener(OnNavListener onNavListener) {
        this.onNavListener = onNavListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addressLayout;
        TextView barAddressTV;
        LinearLayout callPhoneLayout;
        TextView barPhoneTV;
        LinearLayout cameLayout;
        RecyclerView cameList;

        ViewHolder(View view) {
            super(view);
            addressLayout = (LinearLayout) view.findViewById(R.id.addressLayout);
            barAddressTV = (TextView) view.findViewById(R.id.barAddressTV);
            callPhoneLayout = (LinearLayout) view.findViewById(R.id.callPhoneLayout);
            barPhoneTV = (TextView) view.findViewById(R.id.barPhoneTV);
            cameLayout = (LinearLayout) view.findViewById(R.id.cameLayout);
            cameList = (RecyclerView) view.findViewById(R.id.cameList);
            // The decoration is added once per holder in the constructor, not on each bind, so
            // rebinding never stacks extra decorations.
            cameList.addItemDecoration(new OverlapDecoration());
        }
    }
}
