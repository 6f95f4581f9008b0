/*
 * Shows one row with the profile's visitor count and a horizontal strip of visitor avatars, fed
 * from the UserInformationBean passed in. Binding writes the count and attaches a horizontal
 * LinearLayoutManager and an AvatarListAdapter over bean.getVisitList(). Tapping the row opens the
 * visitor list only for the profile owner or a VIP user; anyone else gets a dialog offering to
 * open the VIP center.
 */
package com.prirolio.user.information.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;
import com.prirolio.user.information.UserInformationBean;

public class InformationVisitorAdapter extends DelegateAdapter.Adapter<InformationVisitorAdapter.ViewHolder> {

    private UserInformationBean bean;

    public InformationVisitorAdapter(UserInformationBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_information_foot_mark, parent, false);
        return new InformationVisitorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The count is wrapped in parentheses; for example, a visitCount of 12 is shown as (12).
        holder.visitorNum.setText("(" + bean.getVisitCount() + ")");

        holder.list.setLayoutManager(new LinearLayoutManager(holder.list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new inner adapter is set on each bind, so the strip always reflects the bean's current
        // visit list.
        holder.list.setAdapter(new AvatarListAdapter(bean.getVisitList()));


        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap passes when the logged-in uid equals the profile's id or UserManager
                // reports VIP. It then routes to /user/VisitorList with the profile's id as uid.
                if(StringUtils.equals(UserManager.getInstance().getUid(),bean.getUser().getId()) || UserManager.getInstance().isVip()){
                    ARouter.getInstance().build("/user/VisitorList").withString("uid",bean.getUser().getId()).navigation();
                }else{
                    // Other viewers get an alert whose left button routes to the VIP center with
                    // no extras. The right button gets no listener here. The dialog is built with
                    // the clicked view's context.
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("VIP可以免费查看哟~")
                            .setLeftText("去开通")
                            .setRightText("取消")
                            .setLeftClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouter.getInstance().build("/user/VipCenter").navigation();
                                }
                            })
                            .build(holder.clickView.getContext())
                            .show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView visitorNum;

        RecyclerView list;

        View clickView;

        public ViewHolder(View view) {
            super(view);
            visitorNum = view.findViewById(R.id.visitorNum);
            list = view.findViewById(R.id.list);
            clickView = view.findViewById(R.id.clickView);
        }
    }
}
