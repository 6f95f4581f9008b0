/*
 * Adapts a char array to a RecyclerView with one item per character, each shown as text in an
 * inflated user_item_invite_code cell.
 */
package com.prirolio.user.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.user.R;

/**
 * 邀请码适配器
 */
public class InviteCodeAdapter extends RecyclerView.Adapter<InviteCodeAdapter.ViewHolder> {

    /**
     * The array reference is stored, not copied, so the item count and bound text follow whatever
     * this array holds.
     */
    private char[] codeList;

    public InviteCodeAdapter(char[] codeList) {
        this.codeList = codeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_invite_code,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position always lies in 0..length-1, because getItemCount reports the array length.
        holder.codeTV.setText(String.valueOf(codeList[position]));
    }

    @Override
    public int getItemCount() {
        return codeList.length;
    }

    /**
     * Looks up codeTV once per inflated view, so binding only has to set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView codeTV;

        public ViewHolder(View itemView) {
            super(itemView);
            codeTV = (TextView) itemView.findViewById(R.id.codeTV);
        }
    }
}
