/*
 * Supplies a single-row vlayout section shown in place of list content when there is nothing to
 * display. The row holds an optional message and an optional button with its own text or
 * background that calls back on click. RecyclerViewHelper puts it in place of empty or null data.
 */
package com.selvenor.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.selvenor.R;
import com.selvenor.utils.StringUtils;

/**
 * 无数据适配器
 */

public class NoDataAdapter extends DelegateAdapter.Adapter<NoDataAdapter.ViewHolder> {

    private String nullStr; //为空时的提示
    private String btnText; //点击按钮显示的文字
    /**
     * 0 means no custom background; together with btnText it decides whether the button is shown.
     */
    private int resId; //按钮背景图
    private OnNoDataBtnClick onNoDataBtnClick; //点击事件

    public NoDataAdapter(){}

    public NoDataAdapter(String nullStr) {
        this.nullStr = nullStr;
    }


    public NoDataAdapter(String nullStr, int resId, String btnText, OnNoDataBtnClick onNoDataBtnClick) {
        this.nullStr = nullStr;
        this.resId = resId;
        this.btnText = btnText;
        this.onNoDataBtnClick = onNoDataBtnClick;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, matching getItemCount.
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.base_list_no_data_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When StringUtils.isEmpty(nullStr) holds, the layout's own text stays.
        if (!StringUtils.isEmpty(nullStr)) {
            holder.errTV.setText(nullStr);
        }

        // The button is made visible when a background or a text is given; with neither, its
        // visibility is left as the layout set it.
        if (resId != 0 || !StringUtils.isEmpty(btnText)) {
            holder.noDataWithBGTV.setVisibility(View.VISIBLE);
            if (resId != 0) {
                holder.noDataWithBGTV.setBackgroundResource(resId);
            }
            if (!StringUtils.isEmpty(btnText)) {
                holder.noDataWithBGTV.setText(btnText);
            }
        }

        // The listener is attached on every bind; with no callback set, a click does nothing.
        holder.noDataWithBGTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNoDataBtnClick != null) {
                    onNoDataBtnClick.onNoDataBtnClick();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Not the data adapters' type 0, so an adapter that takes this row's place gets its own holders.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the constructor arguments.
        return 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView errTV;

        TextView noDataWithBGTV;

        public ViewHolder(View view) {
            super(view);
            errTV = (TextView) view.findViewById(R.id.errTV);
            noDataWithBGTV = (TextView) view.findViewById(R.id.noDataWithBGTV);
        }
    }

    public interface OnNoDataBtnClick {

        void onNoDataBtnClick();
    }

}
