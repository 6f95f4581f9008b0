/*
 * Shows each hired-manager order as one row of a vlayout linear section. The user part fills the
 * avatar, nickname, age with a gender tag, VIP badge and constellation, and the leasee part fills
 * the score and serve count. The serve status picks the labels of the left and right buttons.
 * Click listeners are set at bind time and read the same beans when tapped, so a status changed by
 * a server call (cancel or confirm arrival) is seen by the next tap without a rebind.
 * refreshEvaluate lets the owner of the adapter mark one serve as commented and redraw the rows.
 */
package com.prirolio.social.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.google.gson.JsonElement;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.social.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ManagerListAdapter extends DelegateAdapter.Adapter<ManagerListAdapter.ViewHolder> {
    private WeakReference<Activity> mViewRef;

    /**
     * Held as passed, not copied, and read by index in onBindViewHolder and getItemCount;
     * refreshEvaluate edits its entries in place.
     */
    private List<ManagerBean> beanList;

    public ManagerListAdapter(Activity activity, List<ManagerBean> beanList) {
        mViewRef = new WeakReference<>(activity);
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One column with one row per bean; DelegateAdapter stacks this section under any sections
        // added to the same list before it.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here
        // would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_manager_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ManagerBean bean = beanList.get(position);
        final ManagerBean.UserBean userBean = bean.getUser();
        final ManagerBean.LeaseeBean leaseeBean = bean.getLeasee();
        final ManagerBean.ServeBean serveBean = bean.getServe();

        // Rows missing any of the three parts are hidden and returned from here before any view is
        // filled.
        if (userBean == null || leaseeBean == null || serveBean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because holders are recycled: a row hidden for an earlier incomplete bean must be
        // made visible again.
        holder.itemView.setVisibility(View.VISIBLE);

        ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
        holder.nickTV.setText(userBean.getNickName());
        holder.ageTV.setText(String.valueOf(userBean.getAge()));
        // Any gender that StringUtils does not match to "male" gets the female tag.
        if (StringUtils.equals(userBean.getGender(), "male")) {
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
        } else {
            holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
        }

        //会员是否显示
        if (userBean.getVip() != null && userBean.getVip().getLevel() != 0) {
            holder.tagVipIV.setVisibility(View.VISIBLE);
            // Levels 1, 2 and 3 map to silver, gold and diamond; another nonzero level leaves the
            // badge visible with the image the recycled view already had.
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
            }
        } else {
            holder.tagVipIV.setVisibility(View.GONE);
        }

        holder.constellationTV.setText(userBean.getConstellation());
        holder.roleTV.setVisibility(View.GONE);

        // The same score drives the star bar and the numeric label beside it.
        holder.ratingBar.setRating(leaseeBean.getScore());
        holder.ratingTV.setText(String.valueOf(leaseeBean.getScore()));
        holder.numTV.setText(holder.numTV.getContext().getString(R.string.social_manager_apply_num, leaseeBean.getServeTimes()));
        holder.locationTV.setText(bean.getActivity().getAddress());
        // The UTC active time is formatted as year-month-day hour:minute and placed after a fixed
        // label.
        holder.activityTimeTV.setText("活动时间:" + TimeUtils.UTC2String(bean.getActivity().getActiveTime(), "yyyy-MM-dd HH:mm"));

        //清空原有状态
        holder.failView.setVisibility(View.GONE);

        // The status picks the button labels. WAITING gives cancel on the left and contact staff
        // on the right. CHECKING and SUCCESS put contact staff on the left and confirm arrival or
        // arrived on the right. FAIL and CANCEL show the fail overlay. A status outside these
        // cases keeps the labels from the previous bind, and a null status throws
        // NullPointerException, as any string switch does.
        switch (serveBean.getStatus()) {
            case "WAITING":
                holder.leftTV.setText(holder.leftTV.getContext().getString(R.string.social_cancel_order));
                holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_contact_staff));

                holder.centerTV.setVisibility(View.GONE);
                holder.centerDivideV.setVisibility(View.GONE);
                break;
            case "CHECKING":
                holder.leftTV.setText(holder.leftTV.getContext().getString(R.string.social_contact_staff));
                holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_confirm_arrive));

                holder.centerTV.setVisibility(View.GONE);
                holder.centerDivideV.setVisibility(View.GONE);
                break;
            case "SUCCESS":
                holder.leftTV.setText(holder.leftTV.getContext().getString(R.string.social_contact_staff));
                holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_is_arrived));

                holder.centerTV.setVisibility(View.GONE);
                holder.centerDivideV.setVisibility(View.GONE);
                break;
            case "FAIL":
            case "CANCEL":
                holder.failView.setVisibility(View.VISIBLE);

                holder.leftTV.setText(holder.leftTV.getContext().getString(R.string.social_is_cancel));
                holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_contact_staff));

                holder.centerTV.setText(R.string.social_hire_continue);
                break;
            case "END":
                holder.leftTV.setText(holder.leftTV.getContext().getString(R.string.social_contact_staff));
                // A hasComment of 0 means no evaluation yet; refreshEvaluate sets it to 1, which
                // switches this row to the evaluated label.
                if (serveBean.getHasComment() == 0) {
                    holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_manager_evaluation));
                } else {
                    holder.rightTV.setText(holder.rightTV.getContext().getString(R.string.social_manager_has_evaluation));
                }

                holder.centerTV.setText(R.string.social_hire_continue);
                break;
        }

        // Listeners are replaced on every bind and capture this bind's beans, so a recycled holder
        // always acts on its current row.
        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer and does not place the call;
                // NEW_TASK lets the start succeed whatever kind of context the view holds.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userBean.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.phoneLayout.getContext().startActivity(intent);
            }
        });

        holder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMManager.getInstance().startPrivateSessionWithTitle(holder.msgLayout.getContext(), userBean.getAccid(), userBean.getNickName());
            }
        });

        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // greenChannel skips ARouter interceptors on the way to the profile page.
                ARouter.getInstance().build("/user/UserInformation").withString("uid", userBean.getId()).greenChannel().navigation();
            }
        });

        holder.leftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read at click time, so after a cancel the WAITING case no longer
                // matches and a second tap on the left button does nothing.
                switch (serveBean.getStatus()) {
                    case "WAITING":
                        // Sends status FAIL for this serve id but stores CANCEL locally on
                        // success; the next bind then takes the FAIL/CANCEL branch and shows the
                        // overlay.
                        ApiHelper.doPut("v1/leasee-serve/user-status", ApiHelper.CreateBody("{\"status\":\"FAIL\",\"serve_id\":\"" + serveBean.getId() + "\"}"), new ApiProgressResultSubscriber(holder.rightTV.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                // Only the left label changes now; the other views catch up when
                                // the row is next bound.
                                holder.leftTV.setText(holder.rightTV.getContext().getString(R.string.social_is_cancel));
                                serveBean.setStatus("CANCEL");
                            }
                        });
                        break;
                    case "CHECKING":
                    case "SUCCESS":
                    case "END":
                        // Opens a chat with a fixed support account rather than with the listed
                        // user.
                        IMManager.getInstance().startPrivateSessionWithTitle(holder.leftTV.getContext(), "superadmin", "夜站客服");
                        break;
                }
            }
        });

        holder.rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the right button, CANCEL and WAITING open the support chat, CHECKING asks for
                // confirmation first, SUCCESS does nothing, and END opens the evaluate page only
                // while the serve has no comment.
                switch (serveBean.getStatus()) {
                    case "CANCEL":
                    case "WAITING":
                        IMManager.getInstance().startPrivateSessionWithTitle(holder.rightTV.getContext(), "superadmin", "夜站客服");
                        break;
                    case "CHECKING":
                        showConfirmDialog(bean, holder.rightTV);
                        break;
                    case "SUCCESS":
                        break;
                    case "END":
                        if (serveBean.getHasComment() == 0) {
                            // Sends the serve id plus the fields shown in this row; calling
                            // refreshEvaluate later with that id flips hasComment so this row
                            // stops offering an evaluation.
                            ARouter.getInstance().build("/social/ManagerEvaluate")
                                    .withString("id", serveBean.getId())
                                    .withString("avatarUrl", userBean.getAvatar())
                                    .withString("nick", userBean.getNickName())
                                    .withString("gender", userBean.getGender())
                                    .withString("age", String.valueOf(userBean.getAge()))
                                    .withString("constellation", userBean.getConstellation())
                                    .withInt("serveTimes", leaseeBean.getServeTimes())
                                    .navigation();
                        }

                        break;
                }
            }
        });

        holder.centerTV.setVisibility(View.GONE);
    }

    /**
     * Confirms arrival only after the dialog. The left button confirms and sends status SUCCESS.
     * On success it relabels the given view as arrived and updates the bean, so later taps fall
     * into the SUCCESS case, which does nothing.
     */
    private void showConfirmDialog(ManagerBean bean, TextView textView) {
        new SimpleAlertDialog.Builder().setTitle("提示")
                .setMessage("确认娱乐管家到场后，聘用时间将开始计时，是否确认")
                .setLeftText("确定").setRightText("取消")
                .setLeftClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiHelper.doPut("v1/leasee-serve/user-status", ApiHelper.CreateBody("{\"status\":\"SUCCESS\",\"serve_id\":\"" + bean.getServe().getId() + "\"}"), new ApiProgressResultSubscriber(textView.getContext()) {
                            @Override
                            public void onResponse(JsonElement json) {
                                textView.setText(textView.getContext().getString(R.string.social_is_arrived));
                                bean.getServe().setStatus("SUCCESS");
                            }
                        });
                    }
                }).build(textView.getContext())
                .show();
    }

    /**
     * Finds the first bean whose serve id equals id, sets hasComment to 1 and redraws every row so
     * an END row shows the evaluated label. Beans without a serve are skipped, and an id that
     * matches nothing changes nothing.
     */
    public void refreshEvaluate(String id) {
        for (ManagerBean bean : beanList) {
            if (bean.getServe() != null && StringUtils.equals(id, bean.getServe().getId())) {
                bean.getServe().setHasComment(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts incomplete beans too, since they stay in the list as invisible rows.
        return beanList.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binding never searches the view
     * tree. failView and centerDivideV are plain Views because only their visibility is changed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        TextView nickTV;
        TextView ageTV;
        ImageView tagVipIV;
        TextView constellationTV;
        TextView roleTV;
        FrameLayout phoneLayout;
        FrameLayout msgLayout;
        SimpleRatingBar ratingBar;
        TextView ratingTV;

        View failView;

        TextView numTV;
        TextView locationTV;
        TextView activityTimeTV;

        TextView leftTV;
        TextView rightTV;
        TextView centerTV;
        View centerDivideV;

        public ViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageView) itemView.findViewById(R.id.userIcon);
            nickTV = (TextView) itemView.findViewById(R.id.nickTV);
            ageTV = (TextView) itemView.findViewById(R.id.ageTV);
            tagVipIV = (ImageView) itemView.findViewById(R.id.tagVipIV);
            constellationTV = (TextView) itemView.findViewById(R.id.constellationTV);
            roleTV = (TextView) itemView.findViewById(R.id.roleTV);
            phoneLayout = (FrameLayout) itemView.findViewById(R.id.phoneLayout);
            msgLayout = (FrameLayout) itemView.findViewById(R.id.msgLayout);
            ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ratingBar);
            ratingTV = (TextView) itemView.findViewById(R.id.ratingTV);

            failView = itemView.findViewById(R.id.failView);

            numTV = (TextView) itemView.findViewById(R.id.numTV);
            leftTV = (TextView) itemView.findViewById(R.id.leftTV);
            rightTV = (TextView) itemView.findViewById(R.id.rightTV);
            locationTV = (TextView) itemView.findViewById(R.id.locationTV);
            activityTimeTV = (TextView) itemView.findViewById(R.id.activityTimeTV);
            centerTV = (TextView) itemView.findViewById(R.id.centerTV);
            centerDivideV = itemView.findViewById(R.id.centerDivideV);
        }
    }
}
