/*
 * Shows one category's second-level tags and highlights a tag when selectStr equals the category
 * name, "-" and that tag. A tap reports only the bare tag, and the parent adapter builds the full
 * string from it. Every bind first resets a tag to the default look, because holders are recycled.
 */
package com.prirolio.social.group.create;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.utils.StringUtils;
import com.prirolio.social.R;

import java.util.List;

public class GroupTypeItemAdapter extends RecyclerView.Adapter<GroupTypeItemAdapter.ViewHolder> {
    private List<String> tagList;
    /**
     * The first-level category name from the constructor, not the full selection string.
     */
    private String type;
    private OnTypeSelectListener onTypeSelectListener;
    /**
     * The full "first-second" selection; null means no tag in any category is highlighted.
     */
    private String selectStr;

    public GroupTypeItemAdapter(String type, List<String> tagList) {
        this.type = type;
        this.tagList = tagList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item_group_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String tag = tagList.get(position);
        holder.tagTV.setText(tag);

        // Defaults are reset first because a recycled holder may still carry the highlight from an
        // earlier bind.
        holder.tagTV.setBackgroundResource(R.drawable.border_bg_color);
        holder.tagTV.setTextColor(Color.parseColor("#A4A4A4"));
        // Example: selectStr "Sport-Running" in category "Sport" highlights only the tag
        // "Running".
        if (StringUtils.equals(selectStr, type + "-" + tag)) {
            holder.tagTV.setBackgroundResource(R.drawable.border_alpha_shape_purple);
            holder.tagTV.setTextColor(Color.parseColor("#3B42A0"));
        }

        holder.tagTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onTypeSelectListener) {
                    onTypeSelectListener.onTypeSelect(tag);
                }
            }
        });
    }

    public void setSelectStr(String selectStr) {
        // Blank values are ignored, so the previous selection and its highlight stay in place.
        if (!StringUtils.isSpace(selectStr)) {
            this.selectStr = selectStr;
            notifyDataSetChanged();
        }
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.onTypeSelectListener = onTypeSelectListener;
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagTV;

        public ViewHolder(View view) {
            super(view);
            tagTV = (TextView) view.findViewById(R.id.tagTV);
        }
    }
}
