/*
 * Renders the single timeline card of a role application from a ProgressBean. It shows the
 * submission time, the review time, and an end step whose text, time and extra rows depend on
 * applyState. SingleLayoutHelper lays out its one item as a full row inside the DelegateAdapter
 * stack that RegistrationProgressActivity builds. Each matched state (CANCEL, SUCCESS, FAIL or
 * END) restyles the connecting line and end icon the same way and then sets its own status text.
 * Any other state, such as PENDING, leaves the end step as the layout defines it.
 */
package com.prirolio.user.registration.progress;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

public class RegistrationProgressAdapter extends DelegateAdapter.Adapter<RegistrationProgressAdapter.ViewHolder> {

    /**
     * Every bind reads getRole(), so the bean must carry a non-null role.
     */
    private ProgressBean bean;

    /**
     * Keeps the bean for the adapter's whole life. A new bean needs a new adapter.
     */
    public RegistrationProgressAdapter(ProgressBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        return helper;
    }

    @Override
    public RegistrationProgressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user_item_registration_progress,parent,false);
        return new RegistrationProgressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegistrationProgressAdapter.ViewHolder holder, int position) {
        // Formatted with the pattern MM-dd HH:mm by TimeUtils.UTC2String. The end step below uses
        // stateTime instead.
        holder.commitTime.setText(TimeUtils.UTC2String(bean.getRole().getCreatedAt(), "MM-dd HH:mm"));
        holder.auditTime.setText(TimeUtils.UTC2String(bean.getRole().getCreatedAt(), "MM-dd HH:mm"));
        // States are compared with StringUtils.equals, so a value with different case, or an
        // unknown value, matches no branch and only the two times are bound.
        if(StringUtils.equals(bean.getRole().getApplyState(),"CANCEL")){
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("您已取消申请");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getRole().getStateTime(), "MM-dd HH:mm"));
            // The hint is cleared here and for FAIL and END. Only SUCCESS shows the pass text from
            // resources.
            holder.reviewHintTV.setText("");
        }
        else if (StringUtils.equals(bean.getRole().getApplyState(),"SUCCESS")){
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("审核已经通过");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getRole().getStateTime(), "MM-dd HH:mm"));
            holder.reviewHintTV.setText(holder.reviewHintTV.getContext().getString(R.string.user_review_pass));
        }
        else if (StringUtils.equals(bean.getRole().getApplyState(),"FAIL")) {
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("审核失败");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getRole().getStateTime(), "MM-dd HH:mm"));
            holder.reviewHintTV.setText("");
            // Only the FAIL branch makes the reason row visible. It fills the resource format
            // string with the role's reason.
            holder.failReasonTV.setVisibility(View.VISIBLE);
            holder.failReasonTV.setText(holder.failReasonTV.getContext().getString(R.string.user_bar_registration_fail_reason, bean.getRole().getReason()));
        }
        else if (StringUtils.equals(bean.getRole().getApplyState(),"END")) {
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("审核已经通过");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(),R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getRole().getStateTime(), "MM-dd HH:mm"));
            holder.reviewHintTV.setText("");
            holder.break_line.setVisibility(View.VISIBLE);
            holder.breakLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One row, because the bean describes a single application.
        return 1;
    }


    /**
     * Looks up every row view once per holder, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView commitTime;
        TextView auditTime;
        View line;
        ImageView endIcon;
        TextView statusTV;
        TextView endTime;
        TextView failReasonTV;
        TextView reviewHintTV;//温馨提示
        View break_line;//终止线
        View breakLayout;
        TextView  breakTimeTV;//终止时间

        public ViewHolder(View view) {
            super(view);
            commitTime=view.findViewById(R.id.commitTime);
            auditTime=view.findViewById(R.id.auditTime);
            line=view.findViewById(R.id.line);
            endIcon=view.findViewById(R.id.endIcon);
            statusTV=view.findViewById(R.id.statusTV);
            endTime=view.findViewById(R.id.endTime);
            failReasonTV=view.findViewById(R.id.failReasonTV);
            reviewHintTV=view.findViewById(R.id.reviewHintTV);
            break_line=view.findViewById(R.id.break_line);
            breakLayout=view.findViewById(R.id.breakLayout);
            breakTimeTV=view.findViewById(R.id.breakTime);
        }
    }


}
