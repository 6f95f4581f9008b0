/*
 * Binds the current user's own demand entries into single-column rows of a vlayout DelegateAdapter
 * section. Each row shows the activity's place, headcount, content, budget, address, times,
 * attendee avatars and a status badge. Only entries with an activity are bound, and the user bean
 * is read only to choose the PENDING badge and to gate the badge click. The badge click uses the
 * same take-order flow as DemandListAdapter: UserManager checks, dialogs, and a POST that marks
 * the activity served. Tapping the row opens the demand detail screen for the activity id.
 */
package com.prirolio.user.demand.list;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.prirolio.user.demand.DemandBean;
import com.prirolio.user.demand.detail.PartyAvatarListAdapter;

import java.util.List;

public class MyDemandListAdapter extends DelegateAdapter.Adapter<MyDemandListAdapter.ViewHolder> {

    private List<DemandBean> demandList;

    /**
     * The caller's list is stored by reference, so later changes to it are seen directly by
     * binding and getItemCount.
     */
    public MyDemandListAdapter(List<DemandBean> demandList) {
        this.demandList = demandList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_my_demand_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position must still be valid for the current list, since get() throws for an index
        // outside it.
        DemandBean bean = demandList.get(position);
        final DemandBean.ActivityBean activityBean = bean.getActivity();
        final DemandBean.UserBean userBean = bean.getUser();

        // With no activity, no field or listener of the holder is set for this position.
        if (activityBean != null) {
            if (TextUtils.isEmpty(activityBean.getPlaceType())) {
                holder.stationTV.setVisibility(View.GONE);
            } else {
                holder.stationTV.setVisibility(View.VISIBLE);
                holder.stationTV.setText(activityBean.getPlaceType());
            }
            // A headcount of 0 hides the tag; for example, 4 formats people_tag with 4.
            if (activityBean.getUserCount() == 0) {
                holder.peopleTV.setVisibility(View.GONE);
            } else {
                holder.peopleTV.setVisibility(View.VISIBLE);
                holder.peopleTV.setText(holder.peopleTV.getContext().getString(R.string.people_tag, activityBean.getUserCount()));
            }

            if (TextUtils.isEmpty(activityBean.getContent())) {
                holder.msgTV.setVisibility(View.GONE);
            } else {
                holder.msgTV.setVisibility(View.VISIBLE);
                holder.msgTV.setText(activityBean.getContent());
            }
            // A budget of 0 hides the tag; for example, 150 is concatenated to "150" before it
            // goes into price_tag_budget.
            if (activityBean.getBudget() == 0) {
                holder.budgetTV.setVisibility(View.GONE);
            } else {
                holder.budgetTV.setVisibility(View.VISIBLE);
                holder.budgetTV.setText(holder.budgetTV.getContext().getString(R.string.price_tag_budget, "" + activityBean.getBudget()));
            }

            holder.locationTV.setText(activityBean.getAddress());
            // The active time is shown as the bare formatted date, without the user_demand_time
            // wrapper that the public list uses.
            holder.activeTimeTV.setText(TimeUtils.UTC2String(activityBean.getActiveTime(), "yyyy-MM-dd HH:mm"));
            // Hidden before the switch, so unmatched statuses, and every PENDING case except the
            // poster's own, leave the badge hidden.
            holder.stateTV.setVisibility(View.GONE);

            holder.timeTV.setText(holder.timeTV.getContext().getString(R.string.publish_by, TimeUtils.UTC2String(activityBean.getCreatedAt(), "HH:mm")));

            // bean.getActivity() is the same object as activityBean. A non-null avatar list gets a
            // new horizontal LinearLayoutManager and a new PartyAvatarListAdapter on each bind,
            // while a null list hides the whole attendee block.
            if (bean.getActivity().getAvatarList() != null) {
                holder.attendList.setLayoutManager(new LinearLayoutManager(holder.attendList.getContext(), LinearLayoutManager.HORIZONTAL, false));
                holder.attendList.setAdapter(new PartyAvatarListAdapter(bean.getActivity().getAvatarList()));
                holder.attendLayout.setVisibility(View.VISIBLE);
            } else {
                holder.attendLayout.setVisibility(View.GONE);
            }

            // Here PENDING gives the yellow 发布中 badge only when the viewer is the poster; unlike
            // the public list, no take-order badge is chosen.
            switch (activityBean.getStatus()) {
                case "PENDING":
                    if (userBean == null) {
                        // With no user, only the badge text changes; its visibility stays as set
                        // above.
                        holder.stateTV.setText("用户信息异常");
                    } else {
                        if (StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())) {
                            holder.stateTV.setVisibility(View.VISIBLE);
                            holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.white));
                            holder.stateTV.setBackgroundResource(R.drawable.shape_oval_big_yellow);
                            holder.stateTV.setText("发布中");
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

            holder.stateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userBean is checked first because this adapter binds rows even without a
                    // user; the remaining tests match the public list's take-order case, and
                    // checkLogin runs last.
                    if (userBean != null && StringUtils.equals(activityBean.getStatus(), "PENDING")
                        && activityBean.getIsServe() == 0 && !StringUtils.equals(userBean.getId(), UserManager.getInstance().getUid())
                        && UserManager.getInstance().checkLogin()) {
                        // An application in progress wins over the isManager test and routes to
                        // the progress screen with type LEASEE.
                        if (UserManager.getInstance().isManagerApplying()) {
                            ARouter.getInstance().build("/user/RegistrationProgress")
                                .withString("type", "LEASEE")
                                .navigation();
                        } else if (UserManager.getInstance().isManager()) {
                            // A false manager status blocks the post, and the dialog offers the
                            // role-select screen instead.
                            if (UserManager.getInstance().getManagerStatus()) {
                                // 接单
                                JsonObject body = new JsonObject();
                                body.addProperty("activity_id", activityBean.getId());
                                // Posts a JSON body holding only activity_id; the subscriber is
                                // built from the badge's context.
                                ApiHelper.doPost("v1/activity/leasee-task",
                                    ApiHelper.CreateBody(body.toString()),
                                    new ApiProgressResultSubscriber(holder.stateTV.getContext()) {
                                        @Override
                                        public void onResponse(JsonElement json) {
                                            // Marks the bean served so a later rebind sees isServe
                                            // 1, then turns the badge grey at once.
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
                            // left button routes to the application screen.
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

            // The whole row opens DemandDetail with the activity id, and greenChannel makes
            // ARouter skip its interceptors.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/user/DemandDetail")
                        .withString("id", activityBean.getId())
                        .greenChannel()
                        .navigation();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports the size of the list given to the constructor as it stands now.
        return demandList.size();
    }

    /**
     * Looks up each row's views once when the row is created, so every bind reuses the same
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView msgTV;
        TextView locationTV;
        TextView activeTimeTV;
        TextView stationTV;
        TextView peopleTV;
        TextView budgetTV;
        TextView timeTV;
        TextView stateTV;
        RecyclerView attendList;
        LinearLayout attendLayout;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            msgTV = view.findViewById(R.id.msgTV);
            locationTV = view.findViewById(R.id.locationTV);
            activeTimeTV = view.findViewById(R.id.activeTimeTV);
            stationTV = view.findViewById(R.id.stationTV);
            peopleTV = view.findViewById(R.id.peopleTV);
            budgetTV = view.findViewById(R.id.budgetTV);
            timeTV = view.findViewById(R.id.timeTV);
            stateTV = view.findViewById(R.id.stateTV);
            attendList = view.findViewById(R.id.attendList);
            attendLayout = view.findViewById(R.id.attendLayout);
        }
    }
}
