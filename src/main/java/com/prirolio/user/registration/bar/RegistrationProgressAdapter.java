/*
 * Draws one registration progress card from a RegistrationProgressBean inside a vlayout
 * DelegateAdapter. The adapter always reports one item, placed by a SingleLayoutHelper.
 * onBindViewHolder fills the timeline with the submission times and, for SUCCESS or FAIL, the
 * closing line, icon, status text and result time. A FAIL card puts the rejection reason into a
 * formatted string resource and shows it; a SUCCESS card hides that view and shows a success hint
 * instead.
 */
package com.prirolio.user.registration.bar;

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
     * Read on every bind without a null check, so the adapter must be given a non-null bean.
     */
    private RegistrationProgressBean bean;

    public RegistrationProgressAdapter(RegistrationProgressBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper places exactly one view, which matches the count of one from
        // getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_registration_progress, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // UTC2String formats with the pattern MM-dd HH:mm, so March 5 at 14:30 appears as 03-05
        // 14:30.
        holder.commitTime.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));
        holder.auditTime.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM-dd HH:mm"));

        // A status that is neither SUCCESS nor FAIL, such as one still in review, matches no
        // branch and leaves the end of the timeline as the layout inflated it.
        if (StringUtils.equals(bean.getStatus(), "SUCCESS")) {
            //审核通过
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(), R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("审核已经通过");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(), R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getStatusTime(), "MM-dd HH:mm"));

            holder.reviewHintTV.setText(holder.reviewHintTV.getContext().getString(R.string.user_bar_registration_success));
            holder.failReasonTV.setVisibility(View.GONE);
        } else if (StringUtils.equals(bean.getStatus(), "FAIL")) {
            //审核失败
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.line.getContext(), R.color.text_item_detail));
            holder.endIcon.setImageResource(R.drawable.shape_black);
            holder.statusTV.setText("审核失败");
            holder.statusTV.setTextColor(ContextCompat.getColor(holder.line.getContext(), R.color.text_item_title));
            holder.endTime.setText(TimeUtils.UTC2String(bean.getStatusTime(), "MM-dd HH:mm"));

            // Cleared because a FAIL card shows its message in failReasonTV instead.
            holder.reviewHintTV.setText("");
            holder.failReasonTV.setVisibility(View.VISIBLE);
            // The reason text is substituted into the resource's format argument by getString.
            holder.failReasonTV.setText(holder.failReasonTV.getContext().getString(R.string.user_bar_registration_fail_reason, bean.getReason()));
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one card, whatever the bean holds.
        return 1;
    }

    /**
     * Looks up each view of the card once per inflation, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView commitTime;//提交时间
        TextView auditTime;//审核时间
        View line;//中间的线
        ImageView endIcon;//末尾小图标
        TextView statusTV;//状态，审核通过/审核失败
        TextView failReasonTV;//失败的话带上原因
        TextView reviewHintTV;//审核提示文字
        TextView endTime;//末尾文字，审核结果的时间

        public ViewHolder(View view) {
            super(view);

            commitTime = view.findViewById(R.id.commitTime);
            auditTime = view.findViewById(R.id.auditTime);
            line = view.findViewById(R.id.line);
            endIcon = view.findViewById(R.id.endIcon);
            statusTV = view.findViewById(R.id.statusTV);
            failReasonTV = view.findViewById(R.id.failReasonTV);
            reviewHintTV = view.findViewById(R.id.reviewHintTV);
            endTime = view.findViewById(R.id.endTime);
        }
    }
}
