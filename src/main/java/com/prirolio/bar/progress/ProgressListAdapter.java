/*
 * Binds each ProgressBean to a row for a vlayout DelegateAdapter with a linear layout. Station
 * fields fill the logo, name and address. Reserve fields fill the date, time, party size, table
 * number and a status label whose colour and failure marker depend on the status string. Tapping a
 * row whose status is SUCCESS or PENDING opens the bar shop route with the station and reservation
 * details; other rows ignore taps.
 */
package com.prirolio.bar.progress;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.prirolio.bar.R;

import java.util.List;

public class ProgressListAdapter extends DelegateAdapter.Adapter<ProgressListAdapter.ViewHolder> {

  /**
   * Held as passed in; binding and getItemCount read it directly.
   */
  private List<ProgressBean> progressList;

  public ProgressListAdapter(List<ProgressBean> list) {
    this.progressList = list;
  }

  /**
   * LinearLayoutHelper makes vlayout stack these rows vertically like a plain list.
   */
  @Override public LayoutHelper onCreateLayoutHelper() {
    return new LinearLayoutHelper();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_item_progress_list, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // Declared final so the click listener created below can capture this row's bean.
    final ProgressBean bean = progressList.get(position);
    // Station views are written only when a station is present.
    if (bean.getStation() != null) {
      ImageLoaderManager.getInstance().displayImage(bean.getStation().getLogoUrl(), holder.logoIV);
      holder.barNameTV.setText(bean.getStation().getName());
      holder.addressTV.setText(bean.getStation().getAddress());
    }
    // Colour and fail marker are reset before the switch because holders are recycled. Only
    // SUCCESS changes the colour, and only FAIL, END and CANCEL show the marker.
    holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.text_item_title));
    holder.failView.setVisibility(View.GONE);
    if (bean.getReserve() != null) {
      // The same arrive time is formatted twice: with MM-dd for the date view and with HH:mm for
      // the time view.
      holder.dateTV.setText(TimeUtils.UTC2String(bean.getReserve().getArriveTime(), "MM-dd"));
      holder.reserveTime.setText(TimeUtils.UTC2String(bean.getReserve().getArriveTime(), "HH:mm"));
      holder.numberTV.setText(bean.getReserve().getPeopleNumber());
      // A table number that StringUtils.isSpace treats as blank shows a dash placeholder.
      if (StringUtils.isSpace(bean.getReserve().getTableNo())) {
        holder.tableNO.setText("-");
      } else {
        holder.tableNO.setText(bean.getReserve().getTableNo());
      }
      // A status outside these five cases keeps the reset colour and hidden marker and does not
      // change the label text.
      switch (bean.getReserve().getStatus()) {
        case "SUCCESS":
          holder.stateTV.setTextColor(ContextCompat.getColor(holder.stateTV.getContext(), R.color.text_price));
          holder.stateTV.setText("消费中");
          break;
        case "FAIL":
          holder.stateTV.setText("预约失败");
          holder.failView.setVisibility(View.VISIBLE);
          break;
        case "PENDING":
          holder.stateTV.setText("订台中");
          break;
        case "END":
          holder.stateTV.setText("已过期");
          holder.failView.setVisibility(View.VISIBLE);
          break;
        case "CANCEL":
          holder.stateTV.setText("已取消");
          holder.failView.setVisibility(View.VISIBLE);
          break;
      }
    }

    // A new listener is set on every bind, so it always refers to the bean now bound to this
    // holder.
    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Needs both station and reserve because the route extras read from each, and only active
        // statuses navigate.
        if (bean.getReserve() != null && bean.getStation() != null &&
            (StringUtils.equals(bean.getReserve().getStatus(), "SUCCESS") ||
            StringUtils.equals(bean.getReserve().getStatus(), "PENDING"))) {
          // greenChannel makes ARouter skip its interceptors for this jump. pos 0 starts
          // BarShopActivity on its table tab (TABLE_TAB_POS).
          ARouter.getInstance()
              .build("/bar/BarShop")
              .greenChannel()
              .withString("BarId", bean.getStation().getId())
              .withString("tableId", bean.getReserve().getId())
              .withString("tableNo", bean.getReserve().getTableNo())
              .withString("barName", bean.getStation().getName())
              .withString("openTime", bean.getStation().getOpenTime())
              .withString("closeTime", bean.getStation().getCloseTime())
              .withInt("pos", 0)
              .navigation();
        }
      }
    });
  }

  @Override public int getItemCount() {
    return progressList.size();
  }

  /**
   * Looks up the row's child views once per inflated row so binding avoids repeated findViewById
   * calls.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;
    ImageView logoIV;
    TextView barNameTV;
    TextView addressTV;
    TextView dateTV;
    TextView reserveTime;
    TextView numberTV;
    TextView tableNO;
    TextView stateTV;
    View failView;

    public ViewHolder(View view) {
      super(view);
      container = (RelativeLayout) view.findViewById(R.id.container);
      logoIV = (ImageView) view.findViewById(R.id.logoIV);
      barNameTV = (TextView) view.findViewById(R.id.barNameTV);
      addressTV = (TextView) view.findViewById(R.id.addressTV);
      dateTV = (TextView) view.findViewById(R.id.dateTV);
      reserveTime = (TextView) view.findViewById(R.id.reserveTime);
      numberTV = (TextView) view.findViewById(R.id.numberTV);
      tableNO = (TextView) view.findViewById(R.id.tableNO);
      stateTV = (TextView) view.findViewById(R.id.stateTV);
      failView = view.findViewById(R.id.failView);
    }
  }
}
