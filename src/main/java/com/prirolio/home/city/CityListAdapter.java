/*
 * Adapter for the city list, laid out through a linear layout helper. Each row shows a header
 * letter, the city name, and a check mark on the row at selectPosition. A tap posts a sticky
 * CityChooseEvent with that city's id, name and the eventType given at construction, then finishes
 * the hosting CityChooseActivity. beforeSelectView remembers the check icon of the selected row so
 * a tap can hide it while showing its own.
 */
package com.prirolio.home.city;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirolio.baseres.event.CityChooseEvent;
import com.prirolio.home.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListAdapter extends DelegateAdapter.Adapter<CityListAdapter.ViewHolder> {

    private List<CityBean> beanList;
    /**
     * Index into beanList shown as selected; any negative value, such as -1 from getCityPosition,
     * marks none.
     */
    private int selectPosition;
    private int eventType;
    /**
     * Set only while binding the selected row, and stays null if that row is never bound.
     */
    private View beforeSelectView;

    public CityListAdapter(List<CityBean> beanList, int eventType, int selectPosition) {
        this.beanList = beanList;
        this.eventType = eventType;
        this.selectPosition = selectPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_city_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CityBean bean = beanList.get(position);
        // Rows with an empty header letter leave groupTV as it was.
        if (!TextUtils.isEmpty(bean.getHeaderLetter())) {
            holder.groupTV.setText(bean.getHeaderLetter());
        }
        // The explicit >= 0 check means -1 never matches a row.
        if (selectPosition >= 0 && position == selectPosition) {
            beforeSelectView = holder.selectIcon;
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.cityName.setText(bean.getName());

        holder.cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sticky, so a subscriber registering after this screen closes still receives it;
                // the row's context must be a CityChooseActivity for the cast to succeed.
                EventBus.getDefault().postSticky(new CityChooseEvent(bean.getId(), bean.getName(), eventType));
                ((CityChooseActivity) holder.cityLayout.getContext()).finish();
                // The check mark moves to the tapped row while the screen is already finishing.
                if (beforeSelectView != null) {
                    beforeSelectView.setVisibility(View.GONE);
                }
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only stores the index; rows redraw only when the caller notifies the adapter.
     */
    public void setSelect(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getItemCount() {
        // Follows the list passed in, which must be non-null.
        return beanList.size();
    }

    /**
     * Looks up each row's views once per inflated item so binding does no further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout            cityLayout;
        TextView                groupTV;
        TextView                cityName;
        TextView                provinceName;
        ImageView               selectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            cityLayout = itemView.findViewById(R.id.cityLayout);
            groupTV = itemView.findViewById(R.id.groupTV);
            cityName = itemView.findViewById(R.id.cityName);
            provinceName = itemView.findViewById(R.id.provinceName);
            selectIcon = itemView.findViewById(R.id.iv_icon_select);
        }
    }
}
