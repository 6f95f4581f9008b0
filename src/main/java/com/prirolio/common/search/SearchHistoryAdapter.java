/*
 * Binds saved search keywords into rows, each with a name and a delete button. Taps are not
 * handled here; they go to two listener interfaces that the owner sets. The owner holds the same
 * list, removes entries on delete, then calls setSearchList, which swaps in the list and redraws
 * every row. Positions are read at tap time, not bind time, so a row that has moved since binding
 * still reports its current index.
 */
package com.prirolio.common.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.R;
import com.prirolio.common.search.bean.SearchHistoryBean;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;// 搜索关键词
        TextView deleteTV;// 删除

        public ViewHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            deleteTV = (TextView) view.findViewById(R.id.deleteTV);
        }
    }

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<SearchHistoryBean> searchList;
    private OnItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;


    public SearchHistoryAdapter(List<SearchHistoryBean> searchList) {
        this.searchList = searchList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameTV.setText(searchList.get(position).getName());
        holder.nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, because rows shift after deletes.
                // NO_POSITION, meaning the row is leaving the list, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(searchList.get(position).getName());
                }
            }
        });
        holder.deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onDeleteListener != null && position != RecyclerView.NO_POSITION) {
                    // Only the position is reported; removing and saving are left to the listener.
                    onDeleteListener.onDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchList == null ? 0 : searchList.size();
    }

    public interface OnItemClickListener {
        void onClick(String keyword);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setSearchList(List<SearchHistoryBean> searchList) {
        this.searchList = searchList;
        // Redraws every row, since the adapter cannot tell which entry changed.
        notifyDataSetChanged();
    }
}
