package com.selvenor.list;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.utils.ConvertUtils;

/**
 * One full-width row showing a hint text: the base of the list's footers and error row.
 */
abstract class HintRowAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final String text;

    HintRowAdapter(String text) {
        this.text = text;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(48)));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemViewType(int position) {
        // A type of its own (data adapters use 0, NoDataAdapter 1): the rows that take this one's
        // place get holders of their own kind.
        return 2;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
