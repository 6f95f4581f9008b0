/*
 * Renders point history entries as one vertical block inside a vlayout DelegateAdapter; each row
 * shows a description, a formatted creation time and the signed point amount. The list given to
 * the constructor is kept by reference and read directly for both the item count and binding.
 */
package com.prirolio.user.point;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.utils.TimeUtils;
import com.prirolio.user.R;

import java.util.List;

public class PointListAdapter extends DelegateAdapter.Adapter<PointListAdapter.ViewHolder>{

    private List<PointBean> list;


    public PointListAdapter(List<PointBean> list) {
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper makes this block lay its rows out as a plain vertical list.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_point_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PointBean bean=list.get(position);
        holder.descTV.setText(bean.getDesc());
        holder.timeTV.setText(TimeUtils.UTC2String(bean.getCreatedAt()));
        // Positive amounts use the row's original text colour and the user_add_point string
        // formatted with the number; zero or negative amounts show in green as the bare number,
        // e.g. -20 displays "-20".
        if(bean.getNumber()>0){
            // Restoring the saved colour matters because a recycled holder may have been turned
            // green by an earlier non-positive row.
            holder.numberTV.setTextColor(holder.numberColors);
            holder.numberTV.setText(holder.numberTV.getContext().getString(R.string.user_add_point,bean.getNumber()));
        }else {
            holder.numberTV.setTextColor(ContextCompat.getColor(holder.numberTV.getContext(),R.color.green));
            holder.numberTV.setText(String.valueOf(bean.getNumber()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView descTV;
        TextView timeTV;
        TextView numberTV;
        /**
         * Captured when the holder is created, before any binding changes the colour, so it keeps
         * the layout's default colours for reuse.
         */
        ColorStateList numberColors;

        ViewHolder(View itemView) {
            super(itemView);
            descTV=(TextView)itemView.findViewById(R.id.descTV);
            timeTV=(TextView)itemView.findViewById(R.id.timeTV);
            numberTV=(TextView)itemView.findViewById(R.id.numberTV);
            numberColors=numberTV.getTextColors();
        }
    }
}
