/*
 * Binds each order to a row card showing the ordering user's profile, the activity details, and a
 * status label with its action buttons, all laid out as one vertical section of a vlayout
 * DelegateAdapter. onBindViewHolder reads the activity and user from the bean and picks the row's
 * look from the serve status string. The cancel, chat, phone and confirm listeners it attaches
 * call back into cancel and confirm. Those two send a PUT to the same status endpoint. On success
 * they change the bean's serve status in place and call notifyDataSetChanged, so the row is bound
 * again with its new state.
 */
package com.prirolio.user.manage.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.bean.UserBean;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.user.R;

import java.util.List;

public class ManageOrderListAdapter extends DelegateAdapter.Adapter<ManageOrderListAdapter.ViewHolder> {
    /**
     * Stored as given and read on each bind and count; any change to its contents needs a notify
     * call before the RecyclerView sees it.
     */
    private List<ManageOrderListBean> beanList;

    public ManageOrderListAdapter(List<ManageOrderListBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain LinearLayoutHelper stacks this adapter's rows vertically inside its section of
        // the delegate layout.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_manage_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bean at this position supplies the activity, the user and the serve; the serve is
        // read further down to pick the status branch.
        final ManageOrderListBean bean = beanList.get(position);
        final ManageOrderListBean.ActivityBean activityBean = bean.getActivity();
        final UserBean userBean = bean.getUser();
        // There are three cases. A missing activity writes error text only into the content and
        // nick views. A missing user writes only the nick error. Only when both are present are
        // the remaining views and click listeners set up below.
        if (activityBean == null) {
            holder.contentTV.setText("活动信息异常！");
            holder.nickTV.setText("信息异常");
        } else if (userBean == null) {
            holder.nickTV.setText("用户信息异常");
        } else {
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.nickTV.setText(userBean.getNickName());
            holder.ageTV.setText(String.valueOf(userBean.getAge()));

            // Any gender value other than "male" gets the female tag background.
            if (StringUtils.equals(userBean.getGender(), "male")) {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
            } else {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
            }

            // The VIP icon shows only for a non-null vip with a non-zero level. Levels 1, 2 and 3
            // map to silver, gold and diamond; any other non-zero level leaves the icon visible
            // with whatever image it already had.
            if (userBean.getVip() != null && userBean.getVip().getLevel() != 0) {
                holder.tagVipIV.setVisibility(View.VISIBLE);
                switch (userBean.getVip().getLevel()) {
                    case 1:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_silver_14px);
                        break;
                    case 2:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_gold_14px);
                        break;
                    case 3:
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_diamond_14px);
                        break;
                    default:
                        break;
                }
            } else {
                holder.tagVipIV.setVisibility(View.GONE);
            }

            // Every optional view is hidden first, and the switch below reveals only what its
            // status needs. This way a reused row does not keep buttons shown for an earlier
            // item's status. roleTV is hidden before it is handed to CommonUtils.setRoleLayout.
            holder.roleTV.setVisibility(View.GONE);
            CommonUtils.setRoleLayout(userBean.getRoles(), holder.roleTV);
            holder.distanceLayout.setVisibility(View.GONE);
            holder.failView.setVisibility(View.GONE);
            holder.cancelTV.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.phoneLayout.setVisibility(View.GONE);
            holder.confirmLayout.setVisibility(View.GONE);
            // Restores the colors saved in the ViewHolder constructor, undoing the END branch's
            // color override when this holder is reused.
            holder.confirmTV.setTextColor(holder.confirmTVColors);
            //这里的时间是订单发起时间
            holder.timeTV.setText(holder.timeTV.getContext()
                    .getString(R.string.publish_by, TimeUtils.UTC2String(bean.getServe().getCreatedAt(), "HH:mm")));
            // By default locationTV gets the activity time formatted to the minute, and
            // activityTimeTV gets the address. The PENDING branch overwrites both, putting the
            // address in locationTV and a labelled time string in activityTimeTV.
            holder.locationTV.setText(TimeUtils.UTC2String(activityBean.getActiveTime(), "yyyy-MM-dd HH:mm"));
            holder.activityTimeTV.setText(activityBean.getAddress());

            // The status string chooses the label, its background and which actions appear. An
            // unrecognised status falls to default, leaving stateTV with its previous text and
            // only the defaults above applied.
            switch (bean.getServe().getStatus()) {
                case "PENDING":
                    //等待确定(等待对方确认)
                    holder.stateTV.setText("等待对方确认");
                    holder.stateTV.setBackgroundResource(R.drawable.notify_item_time);
                    // Only a pending order shows the cancel button.
                    holder.cancelTV.setVisibility(View.VISIBLE);
                    holder.activityTimeTV.setText(holder.activityTimeTV.getContext()
                            .getString(R.string.user_demand_time,
                                    TimeUtils.UTC2String(activityBean.getActiveTime(),
                                            "yyyy-MM-dd HH:mm")));
                    holder.locationTV.setText(activityBean.getAddress());
                    break;
                case "WAITING":
                    //进行中(等待管家确认到场)
                    holder.stateTV.setText("对方已付款");
                    holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_green);
                    // The phone button and the arrival-confirm button appear together only in
                    // WAITING.
                    holder.phoneLayout.setVisibility(View.VISIBLE);
                    holder.confirmLayout.setVisibility(View.VISIBLE);
                    holder.confirmTV.setText("确认到场");
                    break;
                // CHECKING and SUCCESS share one display: the confirm area is shown, but its click
                // handler below has no case for either status, so tapping it does nothing.
                case "CHECKING":
                case "SUCCESS":
                    //TA已到场
                    holder.stateTV.setText("TA已付款");
                    holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_green);
                    holder.confirmLayout.setVisibility(View.VISIBLE);
                    holder.confirmTV.setText("已到场");
                    break;
                case "END":
                    holder.stateTV.setText("您已完成本次服务");
                    holder.stateTV.setBackgroundResource(R.drawable.notify_item_time);
                    holder.confirmLayout.setVisibility(View.VISIBLE);
                    // hasUserComment 0 means not yet rated, and any other value means rated; the
                    // rating navigation below derives isEvaluated with the same test.
                    if (bean.getServe().getHasUserComment() == 0){//0 = 未评价，其他 = 已评价
                        holder.confirmTV.setText("未评价");
                    }else{
                        holder.confirmTV.setText("已评价");
                    }
                    // This color override stays on the holder until the reset before the switch
                    // runs on its next bind.
                    holder.confirmTV.setTextColor(holder.confirmTV.getContext().getResources()
                            .getColor(R.color.text_item_title));
                    break;
                case "FAIL":
                    //接单失败（对方婉拒）
                    holder.stateTV.setText("TA婉拒了您的接单");
                    holder.stateTV.setBackgroundResource(R.drawable.notify_item_time);
                    break;
                case "CANCEL":
                    //取消
                    holder.stateTV.setText("您已取消此订单");
                    holder.stateTV.setBackgroundResource(R.drawable.notify_item_time);
                    break;
                default:
                    break;
            }
            
            // Listeners are attached again on every bind and capture this bind's bean and
            // userBean, so a click acts on the item the row currently shows.
            holder.cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the right-hand button gets a listener, and it calls cancel with this
                    // row's bean.
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("是否确定取消订单？")
                            .setLeftText("取消")
                            .setRightText("确定")
                            .setRightClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancel(bean, holder.cancelTV.getContext());
                                }
                            })
                            .build(holder.cancelTV.getContext())
                            .show();
                }
            });

            //聊天
            holder.contactTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a private chat addressed by the user's accId, with their nickname as
                    // the title.
                    IMManager.getInstance().startPrivateSessionWithTitle(holder.contactTV.getContext(),
                            userBean.getAccId(), userBean.getNickName());
                }
            });

            //拨打电话
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                    // view's context is not an Activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    holder.phoneLayout.getContext().startActivity(intent);
                }
            });

            //确认到场 / 评价
            holder.confirmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at click time, not at bind time. After confirm sets it to
                    // CHECKING, later clicks fall to default and do nothing.
                    switch (bean.getServe().getStatus()) {
                        case "WAITING":
                            // Here the listener sits on the left button, which is the one labelled
                            // as the confirming choice; this is the reverse of the cancel dialog
                            // above.
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("您的服务时间将在用户点击确认到场后开始计算")
                                    .setLeftText("确定")
                                    .setRightText("取消")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            confirm(holder.confirmLayout.getContext(), bean);
                                        }
                                    })
                                    .build(holder.confirmLayout.getContext())
                                    .show();
                            break;
                        case "END":
                            // Opens the rating screen with the serve id and the user's profile
                            // fields as extras, with age turned into text. isManagerEvaluate is
                            // always true here, and isEvaluated is true for any non-zero
                            // hasUserComment.
                            ARouter.getInstance().build("/social/ManagerEvaluate")
                                    .withString("id", bean.getServe().getId())
                                    .withString("avatarUrl", userBean.getAvatar())
                                    .withString("nick", userBean.getNickName())
                                    .withString("gender", userBean.getGender())
                                    .withString("age", String.valueOf(userBean.getAge()))
                                    .withString("constellation", userBean.getConstellation())
                                    .withBoolean("isManagerEvaluate", true)
                                    .withBoolean("isEvaluated", bean.getServe().getHasUserComment() == 0  ? false : true)
                                    .navigation();
                            break;
                        default:
                            break;
                    }
                }
            });

            // Each of the remaining fields hides its view when empty or zero and shows it
            // otherwise. For example, a userCount of 3 shows people_tag formatted with 3, while 0
            // hides the view.
            if (TextUtils.isEmpty(activityBean.getPlaceType()) ) {
                holder.stationTV.setVisibility(View.GONE);
            } else {
                holder.stationTV.setVisibility(View.VISIBLE);
                holder.stationTV.setText(activityBean.getPlaceType());
            }
            if (activityBean.getUserCount()==0) {
                holder.peopleTV.setVisibility(View.GONE);
            } else {
                holder.peopleTV.setVisibility(View.VISIBLE);
                holder.peopleTV.setText(holder.peopleTV.getContext()
                        .getString(R.string.people_tag, activityBean.getUserCount()));
            }
            if (TextUtils.isEmpty(activityBean.getContent())) {
                holder.contentTV.setVisibility(View.GONE);
            } else {
                holder.contentTV.setVisibility(View.VISIBLE);
                holder.contentTV.setText(activityBean.getContent());
            }
            // A budget of 0 hides the tag; any other value is turned into text by concatenating it
            // with an empty string before being formatted into price_tag_budget.
            if (activityBean.getBudget() == 0) {
                holder.budgetTV.setVisibility(View.GONE);
            } else {
                holder.budgetTV.setVisibility(View.VISIBLE);
                holder.budgetTV.setText(holder.budgetTV.getContext()
                        .getString(R.string.price_tag_budget, activityBean.getBudget() + ""));
            }
        }
    }

    /**
     * Asks the server to move this serve to CHECKING. The bean is changed only inside onResponse,
     * so if the request does not succeed the local status stays WAITING. notifyDataSetChanged
     * rebinds every row, not just this one.
     */
    private void confirm(Context context, final ManageOrderListBean bean) {
        //请求确认接口
        JsonObject body = new JsonObject();
        body.addProperty("status", "CHECKING");
        body.addProperty("serve_id", bean.getServe().getId());
        ApiHelper.doPut("v1/leasee-serve/leasee-status",
                ApiHelper.CreateBody(body.toString()),
                new ApiProgressResultSubscriber(context) {
                    @Override
                    public void onResponse(JsonElement json) {
                        bean.getServe().setStatus("CHECKING");
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Same request as confirm but with CANCEL; note that the argument order here is bean first,
     * then context. After success the row shows the CANCEL label, and the cancel button is hidden
     * again by the defaults.
     */
    private void cancel(final ManageOrderListBean bean, Context context) {
        //请求取消接口
        JsonObject body = new JsonObject();
        body.addProperty("status", "CANCEL");
        body.addProperty("serve_id", bean.getServe().getId());
        ApiHelper.doPut("v1/leasee-serve/leasee-status",
                ApiHelper.CreateBody(body.toString()),
                new ApiProgressResultSubscriber(context) {
                    @Override
                    public void onResponse(JsonElement json) {
                        bean.getServe().setStatus("CANCEL");
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list, so items whose status changes stay
        // in this list.
        return beanList.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding never searches the view
     * tree.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userIcon;
        TextView nickTV;
        TextView timeTV;
        TextView ageTV;
        ImageView tagVipIV;
        TextView constellationTV;
        TextView roleTV;
        LinearLayout distanceLayout;
        TextView distanceTV;
        TextView stateTV;
        View failView;
        TextView cancelTV;
        View line;
        TextView contactTV;
        LinearLayout phoneLayout;
        LinearLayout confirmLayout;
        TextView confirmTV;
        /**
         * The confirm text's original colors, captured before any bind changes them.
         */
        ColorStateList confirmTVColors;

        TextView contentTV;
        TextView locationTV;
        TextView activityTimeTV;
        TextView stationTV;
        TextView peopleTV;
        TextView budgetTV;

        public ViewHolder(View view) {
            super(view);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            timeTV = view.findViewById(R.id.timeTV);
            ageTV = view.findViewById(R.id.ageTV);
            tagVipIV = view.findViewById(R.id.tagVipIV);
            constellationTV = view.findViewById(R.id.constellationTV);
            // Hidden once here and never touched by binding, so it stays hidden for the life of
            // the holder.
            constellationTV.setVisibility(View.GONE);
            roleTV = view.findViewById(R.id.roleTV);
            distanceLayout = view.findViewById(R.id.distanceLayout);
            distanceTV = view.findViewById(R.id.distanceTV);
            stateTV = view.findViewById(R.id.stateTV);
            failView = view.findViewById(R.id.failView);
            cancelTV = view.findViewById(R.id.cancelTV);
            line = view.findViewById(R.id.line);
            contactTV = view.findViewById(R.id.contactTV);
            phoneLayout = view.findViewById(R.id.phoneLayout);
            confirmLayout = view.findViewById(R.id.confirmLayout);
            confirmTV = view.findViewById(R.id.confirmTV);
            // Must be read right after the lookup and before any bind runs, so it holds the
            // layout's colors and not an overridden value.
            confirmTVColors = confirmTV.getTextColors();
            contentTV = view.findViewById(R.id.contentTV);
            locationTV = view.findViewById(R.id.locationTV);
            activityTimeTV = view.findViewById(R.id.activityTimeTV);
            stationTV = view.findViewById(R.id.stationTV);
            peopleTV = view.findViewById(R.id.peopleTV);
            budgetTV = view.findViewById(R.id.budgetTV);
        }
    }
}
