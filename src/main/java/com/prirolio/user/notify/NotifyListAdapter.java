/*
 * Renders NotifyBean messages as rows of one vlayout DelegateAdapter section. Each bind first
 * hides every optional block. It then shows a day header when the day changes, fills title, time
 * and body, and by message type either rewrites title and body for an application result or shows
 * one action block. Clicks on the action blocks route through ARouter to order detail, a browser,
 * withdrawal progress, or an application or management page. For application types, the target
 * depends on the apply state and on UserManager flags.
 */
package com.prirolio.user.notify;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

import java.util.List;

/**
 * 消息列表适配器
 */
public class NotifyListAdapter extends DelegateAdapter.Adapter<NotifyListAdapter.ViewHolder> {
    /**
     * Stored as passed in, without a copy; getItemCount treats null as empty.
     */
    private List<NotifyBean> notifyList;

    public NotifyListAdapter(List<NotifyBean> notifyList) {
        this.notifyList = notifyList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // LinearLayoutHelper lays this adapter's rows out one per line.
        return new LinearLayoutHelper();
    }

    @Override
    public NotifyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row gets the parent's layout params while the RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_notify_list, parent, false);
        return new NotifyListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NotifyBean bean = notifyList.get(position);

        // The three application-result types are kept as final flags because the click listener
        // below checks them again.
        final boolean isCallerType = StringUtils.equals(bean.getType(), "CALLER");
        final boolean isAdviserType = StringUtils.equals(bean.getType(), "ADVISER");
        final boolean isLeaseeType = StringUtils.equals(bean.getType(), "LEASEE");

        // Rows are recycled, so every optional part is hidden first; without this, a row could
        // keep the header or button of the message bound to it before.
        holder.dateTV.setVisibility(View.GONE);
        holder.checkDetailLayout.setVisibility(View.GONE);
        holder.giftPointLayout.setVisibility(View.GONE);
        holder.siteNoLayout.setVisibility(View.GONE);
        holder.checkOrderLayout.setVisibility(View.GONE);
        holder.checkCashLayout.setVisibility(View.GONE);
        holder.checkServerLayout.setVisibility(View.GONE);

        // Day and hour-minute strings come from the same time value, and day also drives the
        // header check below.
        String day = TimeUtils.UTC2String(bean.getTime(), "yyyy-MM-dd");
        String time = TimeUtils.UTC2String(bean.getTime(), "HH:mm");

        // A header shows on the first row, or when the day differs from the previous row's. E.g.
        // messages on days A, A, B give headers on rows 0 and 2. Only this adapter's list is
        // compared, so each appended page opens with a header.
        if (position == 0 || !StringUtils.equals(day, TimeUtils.UTC2String(notifyList.get(position - 1).getTime(), "yyyy-MM-dd"))) {
            holder.dateTV.setVisibility(View.VISIBLE);
            holder.dateTV.setText(day);
        }

        // Server title and content are the defaults; the application branches below overwrite
        // both.
        holder.titleTV.setText(bean.getTitle());
        holder.timeTV.setText(time);
        holder.descTV.setText(bean.getContent());

        // At most one branch runs, matched on type; an unmatched type keeps the defaults and shows
        // no action block.
        if (isCallerType) {
            holder.titleTV.setText("视频主播申请");
            // For a video host application, the action block shows only when the state is not
            // SUCCESS; the fail text is formatted with the reason.
            if (StringUtils.equals(bean.getApplyState(), "SUCCESS")) {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_video_registration_success));
            } else {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_video_registration_fail, bean.getReason()));
                holder.checkServerLayout.setVisibility(View.VISIBLE);
            }
        } else if (isAdviserType) {
            holder.titleTV.setText("驻店营销申请");
            // Adviser and leasee results always show the action block, because a successful state
            // also has a destination in the click handler.
            holder.checkServerLayout.setVisibility(View.VISIBLE);
            if (StringUtils.equals(bean.getApplyState(), "SUCCESS")) {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_consultant_registration_success, bean.getStationName()));
            } else {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_consultant_registration_fail, bean.getReason()));
            }
        } else if (isLeaseeType) {
            holder.titleTV.setText("娱乐管家申请");
            holder.checkServerLayout.setVisibility(View.VISIBLE);
            if (StringUtils.equals(bean.getApplyState(), "SUCCESS")) {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_manager_registration_success));
            } else {
                holder.descTV.setText(holder.descTV.getContext().getString(R.string.user_manager_registration_fail, bean.getReason()));
            }
        } else if (StringUtils.equals(bean.getType(), "RESERVE_SUCCESS")) {
            holder.siteNoLayout.setVisibility(View.VISIBLE);
            // Reserve success shows the table number taken from opt.
            holder.siteNoTV.setText(bean.getOpt().getTableNo());
        } else if (StringUtils.equals(bean.getType(), "DRAWCASH")) {
            holder.checkCashLayout.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(bean.getType(), "ORDER_SUCCESS")) {
            holder.checkOrderLayout.setVisibility(View.VISIBLE);
            // The order amount is formatted into the price_tag string resource.
            holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.price_tag, bean.getOpt().getAmountPrice()));
        } else if (StringUtils.equals(bean.getType(), "ZHUCHANG_ADVISER") || StringUtils.equals(bean.getType(), "ZHUCHANG_PARTNER")) {
            holder.checkServerLayout.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(bean.getType(), "NEWS")) {
            holder.checkDetailLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are set on all four blocks on every bind, hidden ones included, so each
        // replaces the listener bound for the previous message and captures this row's bean.
        holder.checkOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens order detail with the order id from opt.
                ARouter.getInstance()
                        .build("/order/Detail")
                        .withString("orderID", bean.getOpt().getOrderId())
                        .navigation();
            }
        });
        holder.checkDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/browser")
                        .withString("linkURL", bean.getOpt().getUrl())
                        .navigation();
            }
        });
        holder.checkCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/user/WithdrawProgress")
                        .withString("balanceId", bean.getOpt().getBalanceId())
                        .navigation();
            }
        });
        // The route depends on type and apply state, and the UserManager flags are read at tap
        // time, not at bind.
        holder.checkServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caller rows: PENDING opens Registration, FAIL opens FaceRegistration, and any
                // other state does nothing.
                if (isCallerType) {
                    if (StringUtils.equals(bean.getApplyState(), "PENDING")) {
                        ARouter.getInstance()
                                .build("/user/Registration")
                                .navigation();
                    } else if (StringUtils.equals(bean.getApplyState(), "FAIL")) {
                        ARouter.getInstance()
                                .build("/user/FaceRegistration")
                                .navigation();
                    }
                } else if (isAdviserType) {
                    // A current adviser, or a SUCCESS state, goes to management. Otherwise a FAIL
                    // or PENDING state, or an application already in progress, opens progress for
                    // ADVISER, and any other case starts a new consultant registration. E.g. state
                    // FAIL with isAdviser false opens RegistrationProgress.
                    if (UserManager.getInstance().isAdviser() || StringUtils.equals(bean.getApplyState(), "SUCCESS")) {
                        ARouter.getInstance()
                                .build("/user/ConsultantManage")
                                .navigation();
                    } else {
                        if (StringUtils.equals(bean.getApplyState(), "FAIL") || StringUtils.equals(bean.getApplyState(), "PENDING") || UserManager.getInstance().isAdviserApply()) {
                            ARouter.getInstance()
                                    .build("/user/RegistrationProgress")
                                    .withString("type", "ADVISER")
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/user/ConsultantRegistration")
                                    .navigation();
                        }
                    }
                } else if (isLeaseeType) {
                    // Same decision as for advisers, using the manager flags, the LEASEE progress
                    // type and RentApply as the new application.
                    if (UserManager.getInstance().isManager() || StringUtils.equals(bean.getApplyState(), "SUCCESS")) {
                        ARouter.getInstance()
                                .build("/user/ManagerManage")
                                .navigation();
                    } else {
                        if (StringUtils.equals(bean.getApplyState(), "FAIL") || StringUtils.equals(bean.getApplyState(), "PENDING") || UserManager.getInstance().isManagerApplying()) {
                            ARouter.getInstance()
                                    .build("/user/RegistrationProgress")
                                    .withString("type", "LEASEE")
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/user/RentApply")
                                    .navigation();
                        }
                    }
                } else if (StringUtils.equals(bean.getType(), "ZHUCHANG_ADVISER")) {
                    // The two zhuchang types open consultant or service management without
                    // checking the apply state.
                    ARouter.getInstance()
                            .build("/user/ConsultantManage")
                            .navigation();
                } else if (StringUtils.equals(bean.getType(), "ZHUCHANG_PARTNER")) {
                    ARouter.getInstance()
                            .build("/user/ServiceManage")
                            .navigation();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs for it.
        return notifyList == null ? 0 : notifyList.size();
    }

    /**
     * Looks up each row's child views once per inflated row, so binding needs no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV;
        TextView titleTV;
        TextView timeTV;
        TextView descTV;
        View line;
        LinearLayout checkDetailLayout;
        LinearLayout giftPointLayout;
        LinearLayout siteNoLayout;
        LinearLayout checkOrderLayout;
        LinearLayout checkCashLayout;
        LinearLayout checkServerLayout;
        TextView pointTV;
        TextView siteNoTV;
        TextView priceTV;

        public ViewHolder(View view) {
            super(view);
            dateTV = view.findViewById(R.id.dateTV);
            titleTV = view.findViewById(R.id.titleTV);
            timeTV = view.findViewById(R.id.timeTV);
            descTV = view.findViewById(R.id.descTV);
            line = view.findViewById(R.id.line);
            checkDetailLayout = view.findViewById(R.id.checkDetailLayout);
            giftPointLayout = view.findViewById(R.id.giftPointLayout);
            siteNoLayout = view.findViewById(R.id.siteNoLayout);
            checkOrderLayout = view.findViewById(R.id.checkOrderLayout);
            checkCashLayout = view.findViewById(R.id.checkCashLayout);
            checkServerLayout = view.findViewById(R.id.checkServerLayout);
            pointTV = view.findViewById(R.id.pointTV);
            siteNoTV = view.findViewById(R.id.siteNoTV);
            priceTV = view.findViewById(R.id.priceTV);
        }
    }
}
