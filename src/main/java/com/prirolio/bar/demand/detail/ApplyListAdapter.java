/*
 * Renders one page of applicants as a vertical section. Each row shows the applicant's profile,
 * hourly price, rating and service count, plus refuse and hire actions that are visible only in
 * manage mode. The application's status string decides which actions and labels appear. Refusing
 * sends a PUT marking the application FAIL and updates the row in place. Hiring a PENDING
 * applicant opens a hire dialog built from the leasee id, this demand's id and the hourly price.
 */
package com.prirolio.bar.demand.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.bar.R;
import com.prirolio.baseres.ui.HireDialog;
import com.prirolio.baseres.util.CommonUtils;

import java.util.List;

public class ApplyListAdapter extends DelegateAdapter.Adapter<ApplyListAdapter.ViewHolder> {
    /**
     * Demand id forwarded to HireDialog; isManage controls the operate buttons in every row of
     * this adapter.
     */
    private String id;
    private boolean isManage;
    private List<ApplyBean> beanList;
    public ApplyListAdapter(String id,boolean isManage,List<ApplyBean> beanList){
        this.id = id;
        this.isManage = isManage;
        this.beanList = beanList;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_apply_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Price, rating and service count all dereference getLeasee(), so any row with a user
        // assumes a non-null leasee.
        final ApplyBean bean = beanList.get(position);
        final ApplyBean.UserBean userBean = bean.getUser();
        // A row whose user is null is cleared and gets no click listeners.
        if (null != userBean) {
            ImageLoaderManager.getInstance().displayImage(userBean.getAvatar(), holder.userIcon);
            holder.nickTV.setText(userBean.getNickName());
            holder.ageTV.setText(String.valueOf(userBean.getAge()));
            holder.constellationTV.setText(userBean.getConstellation());
            // Any gender value other than "male" gets the female tag background.
            if (StringUtils.equals(userBean.getGender(), "male")) {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_male_14px);
            } else {
                holder.ageTV.setBackgroundResource(R.drawable.tag_gender_female_14px);
            }
            // The role tag is hidden before setRoleLayout receives this user's roles, so a
            // recycled row keeps no earlier user's tag unless that call shows one.
            holder.roleTV.setVisibility(View.GONE);
            CommonUtils.setRoleLayout(userBean.getRoles(), holder.roleTV);
            // The hourly price fills the price string resource, and the same score drives both the
            // star bar and its numeric label.
            holder.priceTV.setText(holder.priceTV.getContext().getString(R.string.hour_price_tag, bean.getLeasee().getPricePerHour()));
            holder.ratingBar.setRating(bean.getLeasee().getScore());
            holder.ratingTV.setText(String.valueOf(bean.getLeasee().getScore()));
            holder.numTV.setText(holder.numTV.getContext().getString(R.string.bar_demand_apply_num, bean.getLeasee().getServeTimes()));

            // 操作按钮仅在管理模式下显示
            holder.operateLayout.setVisibility(View.GONE);
            if (isManage) {
                holder.operateLayout.setVisibility(View.VISIBLE);
            }

            // Restores refuse to visible with the label captured at inflate time, undoing a
            // cancelled, rejected or hidden state the holder may carry from another row.
            holder.refuseTV.setVisibility(View.VISIBLE);
            holder.refuseTV.setText(holder.refuseText);
            // Example: PENDING keeps the original refuse label and shows hire as "聘用". CANCEL and
            // FAIL relabel refuse and hide hire. WAITING, CHECKING and SUCCESS hide refuse and
            // show hire as "已聘用". Statuses not listed leave hireTV untouched.
            switch (bean.getStatus()) {
                case "PENDING"://未筛选状态
                    holder.hireTV.setVisibility(View.VISIBLE);
                    holder.hireTV.setText("聘用");
                    break;
                case "CANCEL"://取消状态
                    holder.refuseTV.setText("已取消");
                    holder.hireTV.setVisibility(View.GONE);
                    break;
                case "FAIL"://失败状态
                    holder.refuseTV.setText("已拒绝");
                    holder.hireTV.setVisibility(View.GONE);
                    break;
                case "WAITING"://待接单
                case "CHECKING"://审核已接单
                case "SUCCESS"://通过状态
                    holder.refuseTV.setVisibility(View.GONE);
                    holder.hireTV.setVisibility(View.VISIBLE);
                    holder.hireTV.setText("已聘用");

                    break;
            }
            // Sends status FAIL with this row's serve id. On success the row shows the rejected
            // label and hides hire without reloading the list.
            holder.refuseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 设置为拒绝状态
                    ApiHelper.doPut("v1/leasee-serve/user-status",
                            ApiHelper.CreateBody("{\"status\":\"FAIL\",\"serve_id\":\"" + bean.getId() + "\"}"),
                            new ApiProgressResultSubscriber(holder.refuseTV.getContext()) {
                                @Override
                                public void onResponse(JsonElement json) {
                                    holder.refuseTV.setText("已拒绝");
                                    holder.hireTV.setVisibility(View.GONE);
                                }
                            });
                }
            });
            holder.hireTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is checked at click time: END shows a toast, PENDING opens the
                    // dialog, and any other status does nothing.
                    if (StringUtils.equals(bean.getStatus(), "END")) {
                        ToastUtil.showShortToast("活动已结束！");
                    } else if (StringUtils.equals(bean.getStatus(), "PENDING")){
                        // HireDialog is given the hosting ApplyListActivity, taken from the
                        // button's context.
                        ApplyListActivity activity = (ApplyListActivity) holder.hireTV.getContext();
                        HireDialog dialog = new HireDialog(activity, bean.getLeasee().getId(), id, bean.getLeasee().getPricePerHour());
                        dialog.show();
                    }
                }
            });
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/UserInformation")
                            .withString("uid", userBean.getId()).greenChannel().navigation();
                }
            });
        } else {
            holder.userIcon.setImageDrawable(null);
            holder.nickTV.setText(null);
            holder.ageTV.setText(null);
            holder.constellationTV.setText(null);
            holder.roleTV.setVisibility(View.GONE);
            holder.priceTV.setText(null);
            holder.ratingBar.setRating(0);
            holder.ratingTV.setText(null);
            holder.numTV.setText(null);
            holder.operateLayout.setVisibility(View.GONE);
            holder.refuseTV.setOnClickListener(null);
            holder.hireTV.setOnClickListener(null);
            holder.userIcon.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Holds each row's child views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView userIcon;
        TextView nickTV,ageTV,constellationTV,roleTV,priceTV;
        SimpleRatingBar ratingBar;
        TextView ratingTV,numTV;
        LinearLayout operateLayout;
        TextView refuseTV;
        TextView hireTV;
        /**
         * Keeps the refuse label exactly as inflated from the layout, so each bind can restore it
         * after a status has relabelled the button.
         */
        CharSequence refuseText;
        public ViewHolder(View view){
            super(view);
            userIcon = (ImageView)view.findViewById(R.id.userIcon);
            nickTV = (TextView)view.findViewById(R.id.nickTV);
            ageTV = (TextView)view.findViewById(R.id.ageTV);
            constellationTV = (TextView)view.findViewById(R.id.constellationTV);
            roleTV = (TextView)view.findViewById(R.id.roleTV);
            priceTV = (TextView)view.findViewById(R.id.priceTV);
            ratingBar = (SimpleRatingBar)view.findViewById(R.id.ratingBar);
            ratingTV = (TextView)view.findViewById(R.id.ratingTV);
            numTV = (TextView)view.findViewById(R.id.numTV);
            operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
            refuseTV = (TextView)view.findViewById(R.id.refuseTV);
            refuseText = refuseTV.getText();
            hireTV = (TextView)view.findViewById(R.id.hireTV);
        }
    }
}
