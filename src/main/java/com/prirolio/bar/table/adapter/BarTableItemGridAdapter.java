/*
 * Shows a list of strings as tappable cells and tracks one selected position. A tap stores the
 * position and rebinds all cells, so only that cell gets the selected background and colour. It
 * then tells the listener whether the tapped text is "其他". getSelectItem maps the stored position
 * back to its string.
 */
package com.prirolio.bar.table.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;

import java.util.List;

public class BarTableItemGridAdapter extends RecyclerView.Adapter<BarTableItemGridAdapter.ViewHolder> {
    private List<String> item;
    /**
     * -1 means nothing has been chosen yet; getSelectItem turns it into null.
     */
    private int selectPos = -1;
    private OnBarShowListener onBarShowListener;

    public BarTableItemGridAdapter(List<String> item) {
        this.item = item;
    }

    @NonNull
    @Override
    public BarTableItemGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bar_dialog_order_table_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemTV.setText(item.get(position));
        // The normal style is applied first on every bind so that a recycled holder that was
        // selected before is reset before the selection check.
        holder.itemTV.setBackgroundResource(R.drawable.table_item_normal);
        holder.itemTV.setTextColor(ContextCompat.getColor(holder.itemTV.getContext(), R.color.text_item_detail));
        if (selectPos == position) {
            holder.itemTV.setBackgroundResource(R.drawable.table_item_select);
            holder.itemTV.setTextColor(ContextCompat.getColor(holder.itemTV.getContext(), R.color.text_highlight_color));
        }
        holder.itemTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time because the position captured at bind
                // time can be stale after rebinding.
                selectPos = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (onBarShowListener != null) {
                    // Only the exact text "其他" asks the owner to show its seek bar; any other tap
                    // hides it.
                    if (StringUtils.equals(holder.itemTV.getText().toString(), "其他"))
                        onBarShowListener.show(true);
                    else
                        onBarShowListener.show(false);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTV;

        ViewHolder(View view) {
            super(view);
            itemTV = view.findViewById(R.id.itemTV);
        }
    }

    /**
     * Optional; with no listener set, taps only move the highlight.
     */
    public void setOnArriveBarShowListener(OnBarShowListener onBarShowListener) {
        this.onBarShowListener = onBarShowListener;
    }

    public String getSelectItem() {
        return selectPos != -1 ? item.get(selectPos) : null;
    }

    public interface OnBarShowListener {
        void show(boolean isShow);
    }
}
