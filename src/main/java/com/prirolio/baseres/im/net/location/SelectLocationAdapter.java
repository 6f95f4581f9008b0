/*
 * Shows reverse-geocode results in a RecyclerView, one row per PoiInfo with its name, an optional
 * address line and a check icon on the selected row. A row tap moves the selection, redraws every
 * row and reports the entry to the registered listener. The list is held by reference, so the
 * owner may change it in place and then call refreshData.
 */
package com.prirolio.baseres.im.net.location;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.R;

import java.util.List;

public class SelectLocationAdapter extends RecyclerView.Adapter<SelectLocationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(PoiInfo poiInfo);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Index of the row showing the select icon; it starts at the first row and is not reset by
     * refreshData.
     */
    private int selectPos = 0;
    private List<PoiInfo> infoList;

    public SelectLocationAdapter(List<PoiInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_select_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PoiInfo info = infoList.get(position);
        holder.locationTV.setText(info.name);

        holder.selectIcon.setVisibility(position == selectPos ? View.VISIBLE : View.GONE);

        // Rows without an address hide the second line entirely.
        if (StringUtils.isSpace(info.address)) {
            holder.addressTV.setVisibility(View.GONE);
        } else {
            holder.addressTV.setVisibility(View.VISIBLE);
            holder.addressTV.setText(info.address);
        }

        // The listener captures this row's bound position and info; notifyDataSetChanged rebinds
        // all rows so the icon moves to the tapped one.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(info);
                }
            }
        });

    }

    /**
     * Replaces the list reference and redraws; passing the list already held, as the picker
     * activity does, only redraws.
     */
    public void refreshData(List<PoiInfo> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout clickLayout;
        TextView locationTV;
        TextView addressTV;
        ImageView selectIcon;

        public ViewHolder(View view) {
            super(view);
            clickLayout = (LinearLayout) view.findViewById(R.id.clickLayout);
            locationTV = (TextView) view.findViewById(R.id.locationTV);
            addressTV = (TextView) view.findViewById(R.id.addressTV);
            selectIcon = (ImageView) view.findViewById(R.id.selectIcon);
        }
    }
}
