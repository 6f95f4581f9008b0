/*
 * Binds a list of DemandBean entries into rows of a vlayout DelegateAdapter section, one row per
 * line. Each row shows the posting user's avatar, nickname, age with a gender background, VIP
 * badge and roles. When the entry has an activity, the row also shows that activity's place,
 * headcount, content, budget, address, times and a status badge. The badge depends on the activity
 * status and on whether the viewer is the poster. Tapping the badge checks the current UserManager
 * state and then either routes to another screen, shows a dialog, or posts a take-order request
 * that turns the badge grey on success; tapping the avatar opens the poster's profile.
 */
package com.prirolio.user.demand.list;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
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
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.user.R;
import com.prirolio.user.demand.DemandBean;

import java.util.List;

public class DemandListAdapter extends DelegateAdapter.Adapter<DemandListAdapter.ViewHolder> {

    private List<DemandBean> demandList;

    /**
     * The list is stored by reference, not copied, so getItemCount and every bind read whatever
     * the caller's list holds at that moment; changes to it must be followed by the usual adapter
     * notifications.
     */
    public DemandListAdapter(List<DemandBean> demandList) {
        this.demandList = demandList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A fresh LinearLayoutHelper places this adapter's rows one below another inside the
        // DelegateAdapter's combined layout.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the row uses the
        // manage-order item layout, and ViewHolder hides that layout's constellation view.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.user_item_manage_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position indexes straight into demandList, so the list must not have shrunk since the
        // adapter was last notified.
        DemandBean bean = demandList.get(position);
        final DemandBean.ActivityBean activityBean = bean.getActivity();
        final DemandBean.UserBean userBean = bean.getUser();
        // These resets come first because holders are recycled; without them a row bound with no
        // user, or with no activity, could keep a previous row's badge or click handlers.
        holder.stateTV.setVisibility(View.GONE);
        holder.stateTV.setOnClickListener(null);
        holder.userIcon.setOnClickListener(null);

        // With no user, only the warning nickname is bound; the avatar, age, tags, state badge
        // and listeners are cleared. Activity fields are not bound.
        if (null == userBean) {
            holder.nickTV.setText("用户信息异常！");
            holder.userIcon.setImageDrawable(null);
            holder.ageTV.setText("");
            holder.tagVipIV.setVisibility(View.GONE);
            holder.roleTV.setVisibility(View.GONE);
        } else {
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.nickTV.setText(userBean.getNickName());
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            // Only the exact value "male" picks the male background; any other gender gets the
            // female one. bean.getUser() is the same object as userBean.
            if (StringUtils.equals(bean.getUser().getGender(), "male")) {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
            } else {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
            }

            // A null vip or level 0 hides the badge. Levels 1, 2 and 3 each pick their own image.
            // Any other non-zero level makes the view visible without setting an image, so it
            // shows whatever image it already had.
            if (userBean.getVip() != null && userBean.getVip().getLevel() != 0) {
                holder.tagVipIV.setVisibility(View.VISIBLE);
                switch (userBean.getVip().getLevel()) {
                    case 1:// 白银
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_silver_14px);
                        break;
                    case 2:// 黄金
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_gold_14px);
                        break;
                    case 3:// 钻石
                        holder.tagVipIV.setImageResource(R.drawable.tag_vip_diamond_14px);
                        break;
                }
            } else {
                holder.tagVipIV.setVisibility(View.GONE);
            }

            // The role view is hidden before CommonUtils.setRoleLayout runs, so each row starts
            // from no role tag whatever that call then does with the roles.
            holder.roleTV.setVisibility(View.GONE);
            CommonUtils.setRoleLayout(userBean.getRoles(), holder.roleTV);

            // Without an activity, binding stops after the user fields; the distance, activity
            // fields and both click listeners below are not set.
            if (activityBean == null) {
                return;
            }

            // An empty distance hides the label and the value together, so the label never appears
            // alone.
            if (TextUtils.isEmpty(userBean.getDistance())) {
                holder.distanceDescTV.setVisibility(View.GONE);
                holder.distanceTV.setVisibility(View.GONE);
            } else {
                holder.distanceDescTV.setVisibility(View.VISIBLE);
                holder.distanceTV.setVisibility(View.VISIBLE);
                holder.distanceTV.setText(userBean.getDistance());
            }

            if (TextUtils.isEmpty(activityBean.getPlaceType())) {
                holder.stationTV.setVisibility(View.GONE);
            } else {
                holder.stationTV.setVisibility(View.VISIBLE);
                holder.stationTV.setText(activityBean.getPlaceType());
            }

            // A headcount of 0 hides the tag. Otherwise the int is formatted into people_tag; for
            // example, 3 is passed as 3.
            if (activityBean.getUserCount() == 0) {
                holder.peopleTV.setVisibility(View.GONE);
            } else {
                holder.peopleTV.setVisibility(View.VISIBLE);
                holder.peopleTV.setText(holder.peopleTV.getContext().getString(R.string.people_tag,
                    activityBean.getUserCount()));
            }
            if (TextUtils.isEmpty(activityBean.getContent())) {
                holder.contentTV.setVisibility(View.GONE);
            } else {
                holder.contentTV.setVisibility(View.VISIBLE);
                holder.contentTV.setText(activityBean.getContent());
            }
            // A budget of 0 hides the tag. Otherwise the number is first turned into a string by
            // concatenation, so 200 reaches price_tag_budget as "200".
            if (activityBean.getBudget() == 0) {
                holder.budgetTV.setVisibility(View.GONE);
            } else {
                holder.budgetTV.setVisibility(View.VISIBLE);
                holder.budgetTV.setText(holder.budgetTV.getContext().getString(R.string.price_tag_budget, "" +
                    activityBean.getBudget()));
            }
            holder.locationTV.setText(activityBean.getAddress());
            // The activity time keeps the full date and minutes inside user_demand_time, while the
            // publish time below keeps only hours and minutes.
            holder.activityTimeTV.setText(holder.activityTimeTV.getContext().getString(R.string.user_demand_time,
                TimeUtils.UTC2String(activityBean.getActiveTime(), "yyyy-MM-dd HH:mm")));
            // Hidden again right before the switch, so any status not matched below ends up with
            // no badge.
            holder.stateTV.setVisibility(View.GONE);
            holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.publish_by,
                TimeUtils.UTC2String(activityBean.getCreatedAt(), "HH:mm")));

            // Example: a PENDING activity that has isServe 1 and is viewed by someone other than
            // the poster gets the grey 已接单 badge. The poster always sees the yellow 发布中 badge,
            // whatever isServe holds.
            switch (activityBean.getStatus()) {
                case "PENDING":
                    if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                        holder.stateTV.setVisibility(View.VISIBLE);
                        holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.white));
                        holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_yellow);
                        holder.stateTV.setText("发布中");
                    } else {
                        if (activityBean.getIsServe() == 0) {
                            holder.stateTV.setVisibility(View.VISIBLE);
                            holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.white));
                            holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_yellow);
                            holder.stateTV.setText("接单");
                        } else {
                            holder.stateTV.setVisibility(View.VISIBLE);
                            holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.text_item_detail2));
                            holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                            holder.stateTV.setText("已接单");
                        }
                    }
                    break;
                case "CANCEL":
                    holder.stateTV.setVisibility(View.VISIBLE);
                    holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.text_item_detail2));
                    holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                    holder.stateTV.setText("已取消");
                    break;
                case "FAIL":
                case "END":
                    holder.stateTV.setVisibility(View.VISIBLE);
                    holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.text_item_detail2));
                    holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                    holder.stateTV.setText("已失效");
                    break;
            }

            // The manager option row and its divider are always hidden in this list.
            holder.managerOrderOptionLayout.setVisibility(View.GONE);
            holder.optionDevLine.setVisibility(View.GONE);

            holder.stateTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tap does something only in the take-order case: the status is PENDING,
                    // isServe is 0, the viewer is not the poster, and checkLogin passes. Because
                    // of short-circuiting, checkLogin runs only after the other three tests hold.
                    if (StringUtils.equals(activityBean.getStatus(), "PENDING") &&
                        activityBean.getIsServe() == 0 && !StringUtils.equals(userBean.getId(),
                        UserManager.getInstance().getUid()) && UserManager.getInstance().checkLogin()) {
                        // Order matters here: a viewer with a manager application in progress is
                        // sent to the progress screen with type LEASEE before the isManager test
                        // is ever reached.
                        if (UserManager.getInstance().isManagerApplying()) {
                            ARouter.getInstance().build("/user/RegistrationProgress")
                                .withString("type", "LEASEE")
                                .navigation();
                        } else if (UserManager.getInstance().isManager()) {
                            // A false manager status blocks the post; instead, the dialog's left
                            // button routes to the role-select screen and the right button has no
                            // listener.
                            if (UserManager.getInstance().getManagerStatus()) {
                                // 接单
                                JsonObject body = new JsonObject();
                                body.addProperty("activity_id", activityBean.getId());
                                // The body is a JSON object holding only activity_id. The
                                // subscriber is built from the badge's context.
                                ApiHelper.doPost("v1/activity/leasee-task",
                                    ApiHelper.CreateBody(body.toString()),
                                    new ApiProgressResultSubscriber(holder.stateTV.getContext()) {
                                        @Override
                                        public void onResponse(JsonElement json) {
                                            // On success the bean itself is marked served, so a
                                            // later rebind of this entry also takes the grey
                                            // branch. The holder's badge is updated at once,
                                            // without waiting for a rebind.
                                            activityBean.setIsServe(1);
                                            holder.stateTV.setVisibility(View.VISIBLE);
                                            holder.stateTV.setTextColor(ContextCompat.getColor(holder
                                                .stateTV.getContext(), R.color.text_item_detail2));
                                            holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_grey);
                                            holder.stateTV.setText("已接单");
                                        }
                                    });
                            } else {
                                new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("你当前处于休息状态，暂不能接单。可前往身份操作页面修改状态")
                                    .setLeftText("前往")
                                    .setRightText("取消")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            ARouter.getInstance().build("/user/RoleSelect")
                                                .navigation();
                                        }
                                    })
                                    .build(holder.stateTV.getContext())
                                    .show();
                            }
                        } else {
                            // A viewer who is neither applying nor a manager gets a dialog whose
                            // left button routes to the manager application screen.
                            new SimpleAlertDialog.Builder()
                                .setTitle("提示")
                                .setMessage("很抱歉，由于您还不是夜站娱乐管家，暂时无法接单")
                                .setLeftText("申请娱乐管家")
                                .setRightText("确定")
                                .setLeftClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        ARouter.getInstance().build("/user/RentApply")
                                            .navigation();
                                    }
                                })
                                .build(holder.stateTV.getContext())
                                .show();
                        }
                    }
                }
            });

            // Opens the poster's profile by user id; greenChannel makes ARouter skip its
            // interceptors for this navigation.
            holder.userIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/user/UserInformation")
                        .withString("uid", userBean.getId())
                        .greenChannel()
                        .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return demandList.size();
    }

    /**
     * Looks up each row's views once at creation, so binding can set them without searching the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView userIcon;
        TextView nickTV;
        TextView ageTV;
        ImageView tagVipIV;
        TextView roleTV;
        TextView distanceTV;
        TextView distanceDescTV;
        TextView contentTV;
        TextView locationTV;
        TextView activityTimeTV;
        TextView stationTV;
        TextView peopleTV;
        TextView budgetTV;
        TextView timeTV;
        TextView stateTV;
        View optionDevLine;
        LinearLayout managerOrderOptionLayout;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV = view.findViewById(R.id.nickTV);
            ageTV = view.findViewById(R.id.ageTV);
            tagVipIV = view.findViewById(R.id.tagVipIV);
            roleTV = view.findViewById(R.id.roleTV);
            distanceTV = view.findViewById(R.id.distanceTV);
            distanceDescTV = view.findViewById(R.id.distanceDescTV);
            contentTV = view.findViewById(R.id.contentTV);
            locationTV = view.findViewById(R.id.locationTV);
            activityTimeTV = view.findViewById(R.id.activityTimeTV);
            stationTV = view.findViewById(R.id.stationTV);
            peopleTV = view.findViewById(R.id.peopleTV);
            budgetTV = view.findViewById(R.id.budgetTV);
            timeTV = view.findViewById(R.id.timeTV);
            stateTV = view.findViewById(R.id.stateTV);
            optionDevLine = view.findViewById(R.id.optionDevLine);
            managerOrderOptionLayout = view.findViewById(R.id.managerOrderOptionLayout);
            // The constellation view is hidden once here and never touched while binding, so it
            // stays hidden in every row this adapter creates.
            view.findViewById(R.id.constellationTV).setVisibility(View.GONE);
        }
    }
}
