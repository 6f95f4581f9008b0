/*
 * Binds gift-received records to rows of a single-column vlayout section. Each row is inflated
 * from the gift detail item layout, and its views are found once in the ViewHolder.
 * onBindViewHolder then fills each row from the record at the same position in the list passed to
 * the constructor.
 */
package com.prirolio.user.gift;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

import java.util.List;

public class GiftDetailAdapter extends DelegateAdapter.Adapter<GiftDetailAdapter.ViewHolder> {

    /**
     * The list is held as given; getItemCount and onBindViewHolder both index it directly, so row
     * positions are list positions.
     */
    private List<GiftDetailBean> beanList;

    public GiftDetailAdapter(List<GiftDetailBean> beanList){
        this.beanList = beanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain LinearLayoutHelper gives one row per record, in list order.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_gift_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftDetailBean bean = beanList.get(position);

        // The avatar and title are filled only when the record carries a user, and cleared
        // otherwise. The time is set for every row.
        if(bean.getUser() != null){
            ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), holder.userIcon);
            // The title string resource is formatted with two arguments, the sender's nickname
            // followed by the gift's name.
            holder.titleTV.setText(holder.titleTV.getContext().getString(R.string.user_gift_detail_desc, bean.getUser().getNickName(), bean.getGift().getName()));
        }else{
            // Clearing is needed because holders are recycled; without it, a row with no user
            // would still show the avatar and title of the record the holder last displayed.
            holder.userIcon.setImageDrawable(null);
            holder.titleTV.setText("");
        }

        // createdAt goes through TimeUtils.UTC2String with a month, day, hours and minutes
        // pattern, so the year is not shown.
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt(), "MM月dd日 HH:mm"));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView userIcon;
        private TextView titleTV, timeTV;

        public ViewHolder(View view){
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.userIcon);
            titleTV = (TextView) view.findViewById(R.id.titleTV);
            timeTV = (TextView) view.findViewById(R.id.timeTV);
        }

    }
}
