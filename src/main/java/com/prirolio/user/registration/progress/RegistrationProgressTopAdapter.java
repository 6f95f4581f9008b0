/*
 * Renders the header card of a role application: the place logo and name, the role kind, and an
 * action button. The button is shown for SUCCESS or PENDING applications. A click posts to a
 * cancel endpoint when the bound state was PENDING, or to an end endpoint when it was SUCCESS,
 * both keyed by the role id. On a successful reply it shows a toast, posts a
 * CertificationFinishEvent on the default EventBus and finishes the hosting
 * RegistrationProgressActivity.
 */
package com.prirolio.user.registration.progress;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;

public class RegistrationProgressTopAdapter extends DelegateAdapter.Adapter<RegistrationProgressTopAdapter.ViewHolder> {
    /**
     * Read on every bind; its role must be non-null.
     */
    private ProgressBean bean;

    public RegistrationProgressTopAdapter(ProgressBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        return helper;
    }

    @Override
    public RegistrationProgressTopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user_item_registration_progress_top,parent,false);
        return new RegistrationProgressTopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RegistrationProgressTopAdapter.ViewHolder holder, int position) {
        // Area takes priority over station, so when both exist the app logo and area name are
        // shown. With neither, the image and name stay as laid out.
        if (bean.getArea() != null) {
            holder.mainIV.setBackgroundResource(R.drawable.app_logo);
            holder.barNameTV.setText(bean.getArea().getName());
        } else if (bean.getStation() != null) {
            // The station logo is loaded from its URL, while an area always gets the bundled app
            // logo.
            ImageLoaderManager.getInstance().displayImage(bean.getStation().getLogoUrl(),  holder.mainIV);
            holder.barNameTV.setText(bean.getStation().getName());
        }
        // Only ADVISER, PARTNER and LEASEE set a label. Any other type leaves the text as laid
        // out.
        if(StringUtils.equals(bean.getRole().getType(), "ADVISER")){
            holder.typeTV.setText("驻店营销");
        }
        if(StringUtils.equals(bean.getRole().getType(), "PARTNER")){
            holder.typeTV.setText("夜店驻场玩友");
        }
        if(StringUtils.equals(bean.getRole().getType(), "LEASEE")){
            holder.typeTV.setText("娱乐管家");
        }

        // Captured as a final local so the click listener acts on the state shown at bind time.
        final String applyState = bean.getRole().getApplyState();
        // SUCCESS restyles the button and relabels it. PENDING only makes it visible with its
        // layout styling.
        if(StringUtils.equals(applyState, "SUCCESS")){
            holder.operationBtn.setVisibility(View.VISIBLE);
            holder.operationBtn.setBackgroundResource(R.drawable.shape_purple);
            holder.operationBtn.setText("解约身份");
        }else if(StringUtils.equals(applyState, "PENDING")){
            holder.operationBtn.setVisibility(View.VISIBLE);
        }
        // The listener is attached in every state. A click in any state other than PENDING or
        // SUCCESS sends no request.
        holder.operationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.equals(applyState, "PENDING")){
                // Example: a PENDING role with id 7 posts to v1/role/cancel/7.
                ApiHelper.doPost("v1/role/cancel/"+bean.getRole().getId(), new ApiProgressResultSubscriber(holder.operationBtn.getContext()) {
                    @Override
                    public void onResponse(JsonElement dataJson) {
                        ToastUtil.showShortToastSafe("取消申请成功");
                        // Subscribers to CertificationFinishEvent hear of the change before the
                        // page closes. The cast below needs the button's context to be the
                        // RegistrationProgressActivity itself.
                        EventBus.getDefault().post(new CertificationFinishEvent());
                        ((RegistrationProgressActivity)holder.operationBtn.getContext()).finish();
                    }
                });}
                if(StringUtils.equals(applyState, "SUCCESS")){
                    // SUCCESS posts to v1/role/end/ plus the id instead. Both checks use the same
                    // captured state, so one click sends at most one request.
                    ApiHelper.doPost("v1/role/end/"+bean.getRole().getId(), new ApiProgressResultSubscriber(holder.operationBtn.getContext()) {
                        @Override
                        public void onResponse(JsonElement dataJson) {
                            ToastUtil.showShortToastSafe("解约成功");
                            EventBus.getDefault().post(new CertificationFinishEvent());
                            ((RegistrationProgressActivity)holder.operationBtn.getContext()).finish();
                        }
                    });}
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the four header views found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mainIV;
        TextView barNameTV;
        TextView typeTV;
        TextView operationBtn;

        public ViewHolder(View view) {
            super(view);
            mainIV=view.findViewById(R.id.mainIV);
            barNameTV=view.findViewById(R.id.barNameTV);
            typeTV=view.findViewById(R.id.typeTV);
            operationBtn=view.findViewById(R.id.operationBtn);
        }
    }
}
