/*
 * Bottom sheet that starts a table reservation. It lists three choices from the bar's config,
 * booking day, arrival time and party size, each under a header. Tapping Next checks that all
 * three are selected, then routes to /bar/Table with the choices and the bar's station details and
 * closes. The constructor builds the dialog, binds the views and wires the adapters, and show()
 * must then be called to display it.
 */
package com.prirolio.bar.table;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.bar.R;
import com.prirolio.bar.detail.BarDetailBean;
import com.prirolio.bar.table.adapter.BarTableHeaderAdapter;
import com.prirolio.bar.table.adapter.BarTableItemAdapter;

import java.util.LinkedList;
import java.util.List;

public class BarTableDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private RecyclerView list;
    private RecyclerViewHelper helper;
    private BarDetailBean bean;
    private BarTableItemAdapter numberItemAdapter;
    private BarTableItemAdapter arriveItemAdapter;
    private BarTableItemAdapter timeItemAdapter;
    /**
     * The flag is not read here; it is passed through unchanged to the reservation screen.
     */
    private boolean isInviteType = false;
    private TextView nextTV;

    public BarTableDialog(Context context, BarDetailBean bean, boolean isInviteType) {
        this.context = context;
        this.bean = bean;
        this.isInviteType = isInviteType;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.bar_dialog_order_table, null);

        // The minimum width is the display width, so the sheet spans the whole screen.
        dialogView.setMinimumWidth(display.getWidth());

        initView(dialogView);
        initEvent(dialogView);
    }

    /**
     * This must run before initEvent, which uses the dialog, nextTV and the adapters created here.
     */
    private void initView(View dialogView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        list = dialogView.findViewById(R.id.list);
        helper = new RecyclerViewHelper(context, this.list);

        nextTV = dialogView.findViewById(R.id.nextTV);

        // All three adapters share the same config, and the type string picks which list each one
        // shows.
        timeItemAdapter = new BarTableItemAdapter(context, bean.getConfig(), "TIME_TYPE");
        arriveItemAdapter = new BarTableItemAdapter(context, bean.getConfig(), "ARRIVE_TYPE");
        numberItemAdapter = new BarTableItemAdapter(context, bean.getConfig(), "NUMBER_TYPE");
    }

    private void initEvent(View dialogView) {
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // START with BOTTOM and zero offsets pin the window to the bottom-left corner; with
            // full width it covers the bottom edge.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        // nextTV is the only view given this listener, so onClick does not check which view was
        // tapped.
        nextTV.setOnClickListener(this);

        // List order is display order, with each header placed directly above its choices.
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        adapterList.add(new BarTableHeaderAdapter("订台日期", "选择订台时间"));
        adapterList.add(timeItemAdapter);
        adapterList.add(new BarTableHeaderAdapter("到场时间", "选择您的到场时间"));
        adapterList.add(arriveItemAdapter);
        adapterList.add(new BarTableHeaderAdapter("到场人数", "选择与您一同到场的人数"));
        adapterList.add(numberItemAdapter);
        helper.setAdapters(adapterList);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // The checks run in order, and the first missing choice shows its toast and stops, so only
        // one message appears per tap.
        if (StringUtils.isEmpty(timeItemAdapter.getSelectItem())) {
            ToastUtil.showShortToastSafe("请选择订台时间");
            return;
        }

        if (StringUtils.isEmpty(arriveItemAdapter.getSelectItem())) {
            ToastUtil.showShortToastSafe("请选择到场时间");
            return;
        }

        if (StringUtils.isEmpty(numberItemAdapter.getSelectItem())) {
            ToastUtil.showShortToastSafe("请选择到场人数");
            return;
        }

        // The chosen day travels as "date" and the arrival hour as "time", matching how
        // BarTableActivity builds arrive_time.
        String time = timeItemAdapter.getSelectItem();
        String arriveTime = arriveItemAdapter.getSelectItem();
        String number = numberItemAdapter.getSelectItem();
        // The year is taken from the server config's "now" (yyyy-MM-dd), not the device clock; a
        // day earlier in the year than "now" is in the next year. BarTableActivity joins it with
        // date to build arrive_time.
        String year = bean.getConfig().getYearOf(time);

        // The extra keys must equal BarTableActivity's field names, because its injector reads
        // each extra by that name.
        ARouter.getInstance().build("/bar/Table")
                .withString("barId", bean.getStation().getId())
                .withString("barName", bean.getStation().getName())
                .withString("year", year)
                .withString("date", time)
                .withString("time", arriveTime)
                .withString("number", number)
                .withString("openTime", bean.getStation().getOpenTime())
                .withString("closeTime", bean.getStation().getCloseTime())
                .withBoolean("isInviteType", isInviteType)
                .navigation();
        // The dialog is dismissed after navigation starts; if any check failed it stays open.
        dialog.dismiss();
    }
}
