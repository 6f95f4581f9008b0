/*
 * Lists confirmed reservations as a vertical vlayout section, with one row for each OrderStateBean
 * in the list given to the constructor. Each bind fills the shared user header through
 * UserInfoUtils and sets the reservation's table number, party size and arrival time. It also sets
 * up three click targets: the row opens the customer detail route, the phone area confirms before
 * opening the dialer, and the message area opens a private chat. The list is the caller's own
 * reference, so the owner must notify the adapter after changing it.
 */
package com.prirolio.user.manage.consultant.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.utils.TimeUtils;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.user.BaseUserViewHolder;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.bean.OrderStateBean;

import java.util.List;

public class OrderSuccessAdapter extends DelegateAdapter.Adapter<OrderSuccessAdapter.ViewHolder> {
    /**
     * Rows are read from this list by position, and its size is the item count.
     */
    private List<OrderStateBean> beanList;

    public OrderSuccessAdapter(List<OrderStateBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper stacks this adapter's rows one under another within its section
        // of the DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_consultant_order_success, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Captured as final by the listeners below, which read the bean's fields at click time.
        final OrderStateBean bean = beanList.get(position);
        UserInfoUtils.setBaseUserInfo(holder, bean.getUser());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer detail screen and passes the reservation id under the key
                // reserveId.
                ARouter.getInstance()
                        .build("/user/CustomDetail")
                        .withString("reserveId", bean.getReserve().getId())
                        .navigation();
            }
        });

        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog shows the mobile number. Only the right-hand button has a
                // listener, and it opens the dialer.
                new SimpleAlertDialog.Builder().setTitle("拨打电话")
                        .setMessage(bean.getUser().getMobile())
                        .setCancelable(true)
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL fills in the dialer without placing the call; a
                                // mobile of 12345 becomes tel:12345.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getUser().getMobile()));
                                // NEW_TASK lets startActivity work even when the view's context is
                                // not an Activity.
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
                // Opens a private chat with the user's account id and titles it with the user's
                // nickname.
                IMManager.getInstance().startPrivateSessionWithTitle(holder.msgLayout.getContext(), bean.getUser().getAccId(), bean.getUser().getNickName());
            }
        });

        // All three reservation fields are set on every bind, so a recycled row never keeps the
        // previous reservation's values.
        holder.tableNoTV.setText(bean.getReserve().getTableNo());
        holder.numberTV.setText(bean.getReserve().getPeopleNumber());
        // The arrival time is formatted with the pattern HH:mm, so only the 24-hour clock time is
        // shown, such as 19:30, without a date.
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getReserve().getArriveTime(), "HH:mm"));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Extends BaseUserViewHolder for the common user fields, and adds the click targets and the
     * three reservation text views.
     */
    static class ViewHolder extends BaseUserViewHolder {
        LinearLayout container;
        LinearLayout phoneLayout;
        LinearLayout msgLayout;
        TextView tableNoTV;
        TextView numberTV;
        TextView timeTV;

        public ViewHolder(View inflate) {
            super(inflate);
            container = inflate.findViewById(R.id.container);
            phoneLayout = inflate.findViewById(R.id.phoneLayout);
            msgLayout = inflate.findViewById(R.id.msgLayout);
            tableNoTV = inflate.findViewById(R.id.tableNoTV);
            numberTV = inflate.findViewById(R.id.numberTV);
            timeTV = inflate.findViewById(R.id.timeTV);
        }
    }
}
