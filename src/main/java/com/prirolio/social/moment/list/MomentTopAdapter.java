/*
 * Renders one header row for a moment feed: the owner's avatar, nickname and moment count, plus a
 * new-comment strip when the message count is positive. Tapping the strip opens the message
 * screen, sets the count in the shared bean to zero and rebinds, which hides the strip.
 */
package com.prirolio.social.moment.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.prirolio.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentTopAdapter extends DelegateAdapter.Adapter<MomentTopAdapter.ViewHolder> {

    /**
     * The whole feed response; bind reads its user and message, so user must be non-null when
     * bound.
     */
    private MomentListBean bean;

    public MomentTopAdapter(MomentListBean bean) {
        this.bean = bean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout matches the one row that getItemCount reports.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_moment_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
        holder.nickTV.setText(bean.getUser().getNickName());
        // The owner's moment count is inserted into the social_moment_number template.
        holder.descTV.setText(holder.descTV.getContext().getString(R.string.social_moment_number, bean.getUser().getCircleCount()));
        if(bean.getMessage() != null && bean.getMessage().getCount() > 0){
            holder.msgLayout.setVisibility(View.VISIBLE);
            holder.msgTV.setText(holder.msgTV.getContext().getString(R.string.social_new_comment_number, bean.getMessage().getCount()));
            ImageLoaderManager.getInstance().displayImage(bean.getMessage().getLastAvatar(), holder.msgIcon);
        }
        else{
            holder.msgLayout.setVisibility(View.GONE);
        }
        // The listener is set even while the strip is hidden; zeroing the count in the bean keeps
        // the strip hidden on later binds of the same bean.
        holder.msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/social/MomentMessage").navigation();
                bean.getMessage().setCount(0);
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView userIcon;
        TextView nickTV;
        TextView descTV;
        LinearLayout msgLayout;
        CircleImageView msgIcon;
        TextView msgTV;
        public ViewHolder(View view){
            super(view);
            userIcon = view.findViewById(R.id.userIcon);
            nickTV =  view.findViewById(R.id.nickTV);
            descTV = view.findViewById(R.id.descTV);
            msgLayout = view.findViewById(R.id.msgLayout);
            msgIcon = view.findViewById(R.id.msgIcon);
            msgTV = view.findViewById(R.id.msgTV);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row, whatever the data.
        return 1;
    }
}
