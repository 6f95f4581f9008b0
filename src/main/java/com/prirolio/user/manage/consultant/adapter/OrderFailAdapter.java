/*
 * Shows a list of reservation records as a vertical vlayout section inside a DelegateAdapter, with
 * one row for each OrderStateBean in the list given to the constructor. Each bind fills the shared
 * user header through UserInfoUtils and sets up three click targets. Tapping the row opens the
 * customer detail route for that reservation id. The phone area asks for confirmation before
 * opening the dialer, and the message area opens a private chat. The adapter keeps the caller's
 * list reference rather than copying it, so the owner must notify the adapter after changing that
 * list.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.user.BaseUserViewHolder;
import com.prirolio.baseres.ui.user.UserInfoUtils;
import com.prirolio.user.R;
import com.prirolio.user.manage.consultant.bean.OrderStateBean;

import java.util.List;

public class OrderFailAdapter extends DelegateAdapter.Adapter<OrderFailAdapter.ViewHolder> {
    /**
     * Rows are read from this list by position, and its size is the item count.
     */
    private List<OrderStateBean> beanList;

    public OrderFailAdapter(List<OrderStateBean> beanList) {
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
        // still passed so the row XML's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_consultant_order_fail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The bean is final so the listeners below can capture it; each listener reads the bean's
        // fields when it is clicked, not when the row is bound.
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
                // The dialog shows the mobile number as its message. Only the right-hand button is
                // given a listener, and that listener opens the dialer.
                new SimpleAlertDialog.Builder().setTitle("拨打电话")
                        .setMessage(bean.getUser().getMobile())
                        .setCancelable(true)
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call; for example, a mobile of 12345 becomes
                                // the URI tel:12345.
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

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Extends BaseUserViewHolder so UserInfoUtils can fill the common user fields; this holder
     * adds only the three click targets.
     */
    static class ViewHolder extends BaseUserViewHolder {
        LinearLayout container;
        LinearLayout phoneLayout;
        LinearLayout msgLayout;

        public ViewHolder(View inflate) {
            super(inflate);
            container = inflate.findViewById(R.id.container);
            phoneLayout = inflate.findViewById(R.id.phoneLayout);
            msgLayout = inflate.findViewById(R.id.msgLayout);
        }
    }
}
