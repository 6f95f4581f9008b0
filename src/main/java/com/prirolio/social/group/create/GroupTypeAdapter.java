/*
 * Shows each first-level category as a tappable header over a collapsible three-column grid of its
 * second-level tags. The grid is drawn by GroupTypeItemAdapter. A tag tap reports the bare tag,
 * and this adapter joins it with the category as "first-second". It stores the joined string in
 * type, forwards it to its own listener, and rebinds every row so the highlight moves. Each row's
 * expanded state lives on its GroupTypeBean, so it survives view recycling.
 */
package com.prirolio.social.group.create;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolio.social.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class GroupTypeAdapter extends RecyclerView.Adapter<com.prirolio.social.group.create.GroupTypeAdapter.ViewHolder> {
    private List<GroupTypeBean> beanList;
    private OnTypeSelectListener onTypeSelectListener;
    /**
     * The current full selection shared by all rows for highlighting; null until a tag is picked,
     * unless it is passed to the second constructor.
     */
    private String type;

    public GroupTypeAdapter(List<GroupTypeBean> beanList) {
        this.beanList = beanList;
    }

    public GroupTypeAdapter(List<GroupTypeBean> beanList, String type) {
        this.beanList = beanList;
        this.type = type;
    }

    @Override
    public com.prirolio.social.group.create.GroupTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item_group_type, parent, false);
        return new com.prirolio.social.group.create.GroupTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final com.prirolio.social.group.create.GroupTypeAdapter.ViewHolder holder, int position) {
        final GroupTypeBean bean = beanList.get(position);
        holder.typeTV.setText(bean.getFirst());

        // Restored from the bean without animation, because recycled holders may still show
        // another row's state.
        holder.expandableLayout.setExpanded(bean.isExpan(), false);

        // A fresh layout manager and inner adapter are built on every bind, so the grid always
        // matches this row's bean.
        holder.list.setLayoutManager(new GridLayoutManager(holder.list.getContext(), 3));

        GroupTypeItemAdapter adapter = new GroupTypeItemAdapter(bean.getFirst(), bean.getSecond());
        // A null or blank type is ignored by setSelectStr, so nothing is highlighted until a pick
        // is made.
        adapter.setSelectStr(type);
        adapter.setOnTypeSelectListener(new OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String second) {
                // With no listener set, a tap records nothing and the highlight does not change.
                if (null != onTypeSelectListener) {
                    // Example: category "Sport" and tag "Running" give "Sport-Running", the same
                    // key GroupTypeItemAdapter compares against.
                    type = bean.getFirst() + "-" + second;
                    onTypeSelectListener.onTypeSelect(type);
                    // Rebinds all rows so the old highlight clears, even when it was in another
                    // category.
                    notifyDataSetChanged();
                }
            }
        });
        holder.list.setAdapter(adapter);

        holder.list.setFocusableInTouchMode(false);
        holder.list.requestFocus();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean first so a later rebind keeps the new state, then animates the
                // view.
                bean.setExpan(!bean.isExpan());
                holder.expandableLayout.setExpanded(bean.isExpan());
            }
        });
    }

    public void setOnTypeSelectListener(OnTypeSelectListener onTypeSelectListener) {
        this.onTypeSelectListener = onTypeSelectListener;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView typeTV;
        ExpandableLayout expandableLayout;
        RecyclerView list;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            typeTV = (TextView) view.findViewById(R.id.typeTV);
            expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandableLayout);
            list = (RecyclerView) view.findViewById(R.id.list);
        }
    }
}
