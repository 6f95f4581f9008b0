/*
 * Shows tag chips and tracks which ones the user selected, matching them by their text. When
 * isSelectable is true, a tap toggles the tag in selectList and swaps the chip's background
 * between the yellow and gray border. The adapter uses EvaluateListAdapter.ViewHolder inflated
 * from the tag layout and only touches its tagTV.
 */
package com.prirolio.social.manager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTagAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> {

    private List<String> tagList;
    /**
     * Selection is matched by text, so chips with equal text toggle together. It survives
     * setTagList until clearSelectList is called.
     */
    private List<String> selectList = new ArrayList<>();
    private boolean isSelectable = true;

    public EvaluateTagAdapter(List<String> tagList) {
        this.tagList = tagList;
    }

    @Override
    public EvaluateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_item_evaluate_tag, parent, false);
        return new EvaluateListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EvaluateListAdapter.ViewHolder holder, int position) {
        final String tag = tagList.get(position);
        holder.tagTV.setText(tag);
        // Both branches set the background because holders are recycled and may still show a
        // previous tag's state.
        if (selectList.contains(tag)) {
            holder.tagTV.setBackgroundResource(R.drawable.shape_oval_yellow_border);
        }else {
            holder.tagTV.setBackgroundResource(R.drawable.shape_oval_gray_border);
        }

        holder.tagTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When selection is off, taps do nothing, as in the read-only view of an earlier
                // comment.
                if (isSelectable) {
                    if (selectList.contains(tag)) {
                        holder.tagTV.setBackgroundResource(R.drawable.shape_oval_gray_border);
                        selectList.remove(tag);
                    }else {
                        holder.tagTV.setBackgroundResource(R.drawable.shape_oval_yellow_border);
                        selectList.add(tag);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
        // Rebinds every chip against the current selectList. Clearing the selection is left to the
        // caller.
        notifyDataSetChanged();
    }

    public void clearSelectList() {
        selectList.clear();
    }

    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        // Keeps the given list itself, so later toggles add to or remove from the caller's list.
        this.selectList = selectList;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


       TextView tagTV;



        public ViewHolder(View view) {
            super(view);
            tagTV = (TextView) view.findViewWithTag(R.id.tagTV);
        }
    }
}
