/*
 * Shows a bottom sheet where the user picks a booking time and an arrival time, then hands both
 * choices to a listener. The constructor inflates the layout and calls initView, then initEvent.
 * initView builds the dialog, the list helper and two item adapters over the same config bean.
 * initEvent puts those adapters under two headers in one list and attaches the next button.
 * onClick checks both adapters' selections before calling the listener and closing the dialog.
 */
package com.prirolio.bar.party.push;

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

/**
 * 夜聚预定订台的 Dialog
 */

public class PushTableDialog implements View.OnClickListener{

    /**
     * Created in initView, opened by show and closed only from onClick once both selections are
     * non-empty.
     */
    private Dialog dialog;
    private Context context;
    private RecyclerViewHelper helper;
    private BarDetailBean.ConfigBean bean;
    private TextView nextTV;

    /**
     * Both adapters read the same bean and differ only by the type string. Their getSelectItem
     * results are what onClick checks and forwards.
     */
    private BarTableItemAdapter timeItemAdapter,arriveItemAdapter;

    private OnTableSelectListener onTableSelectListener;

    public PushTableDialog(Context context, BarDetailBean.ConfigBean bean){
        this.context = context;
        this.bean = bean;

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from (context).inflate (R.layout.bar_dialog_order_table, null);
        // Setting the root view's minimum width to the display width makes the sheet span the
        // whole screen.
        view.setMinimumWidth(display.getWidth());
        // initView must run first, because initEvent uses the dialog, nextTV and both adapters
        // that initView creates.
        initView (view);
        initEvent (view);
    }

    private void initView(View view){
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        helper = new RecyclerViewHelper(context, list);

        nextTV = (TextView) view.findViewById(R.id.nextTV);

        timeItemAdapter = new BarTableItemAdapter (context, bean, "TIME_TYPE");
        arriveItemAdapter = new BarTableItemAdapter (context, bean, "ARRIVE_TYPE");
    }

    private void initEvent(View view){
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null){
            // Anchoring to the bottom-start corner with zero x and y offsets places the sheet
            // flush against the bottom edge.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes ();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }

        nextTV.setOnClickListener (this);

        // The order in which adapters are added sets the order on screen: date header, time items,
        // arrival header, arrival items.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<> ( );
        adapters.add(new BarTableHeaderAdapter ("订台日期", "选择订台时间"));
        adapters.add(timeItemAdapter);
        adapters.add(new BarTableHeaderAdapter ("到场时间", "选择您的到场时间"));
        adapters.add(arriveItemAdapter);
        helper.setAdapters (adapters);
    }

    public void show(){
        dialog.show ();
    }

    public void setOnTableSelectListener(OnTableSelectListener onTableSelectListener) {
        this.onTableSelectListener = onTableSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Time is checked before arrival, so with neither chosen only the time prompt appears.
        // With no listener set, a valid pair still closes the dialog.
        if (StringUtils.isEmpty (timeItemAdapter.getSelectItem ())){
            ToastUtil.showShortToastSafe ("请选择订台时间");
        } else if(StringUtils.isEmpty (arriveItemAdapter.getSelectItem ())){
            ToastUtil.showShortToastSafe ("请选择到场时间");
        } else {
            String timeStr = timeItemAdapter.getSelectItem();
            String arriveStr = arriveItemAdapter.getSelectItem();
            if (onTableSelectListener != null){
                onTableSelectListener.onSelect(timeStr, arriveStr);
            }
            dialog.dismiss();
        }
    }

    /**
     * Despite the parameter names, onClick passes the time selection as column and the arrival
     * selection as row.
     */
    interface OnTableSelectListener{
        void onSelect(String column, String row);
    }
}
