/*
 * Order confirmation screen. init reads the bar, table, partner, total price and goods list from
 * intent extras; initView finds views and registers for EventBus; initEvent fills the header views
 * and stacks a goods adapter and a subtotal adapter in the list. Tapping pay posts an order to
 * "v1/orders" built from each goods id and quantity plus the typed table number, then opens a
 * PayDialog with the returned order id. The payment outcome comes back as a PayResultEvent, which
 * either shows a failure alert or opens the order detail page; onDestroy unregisters from
 * EventBus.
 */
package com.prirolio.user.order.confirm;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.PayDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路由标记
 **/
@Route(path = "/order/Confirm")
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView list;
    private RecyclerViewHelper helper;
    private String barName;
    private String openTime;
    private String closeTime;
    private String tableNo;

    private List<BarGoodsBean.GoodsBean> beanList;
    private double totalPrice;
    private String barId;
    private String partnerId;
    private String tableId;
    TextView barNameTV;
    TextView barTimeTV;
    TextView tableTV;
    TextView dispatchToGirlTV;
    EditText tableNoET;
    private TextView priceTV;
    private TextView payTV;


    @Override
    public void init() {
        super.init();
        barId = getIntent().getExtras().getString("barId");
        tableId = getIntent().getExtras().getString("tableId");
        partnerId = getIntent().getExtras().getString("partnerId");
        barName = getIntent().getExtras().getString("barName");
        openTime = getIntent().getExtras().getString("openTime");
        closeTime = getIntent().getExtras().getString("closeTime");
        tableNo = getIntent().getExtras().getString("tableNo");
        // When no "totalPrice" extra is present, the total defaults to 0.
        totalPrice = getIntent().getExtras().getDouble("totalPrice", 0);
        // The goods list arrives as a Serializable extra and is cast unchecked. Without it, the
        // screen closes and the remaining steps of init are skipped.
        beanList = (List<BarGoodsBean.GoodsBean>) getIntent().getExtras().getSerializable("beanList");
        if (beanList == null) {
            finish();
            return;
        }

    }


    @Override
    public void initView() {
        super.initView();
        // This registration is what lets onPayResultEvent receive events. It is paired with the
        // unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        barNameTV = obtainView(R.id.barNameTV);
        barTimeTV = obtainView(R.id.barTimeTV);
        tableTV = obtainView(R.id.tableTV);
        dispatchToGirlTV = obtainView(R.id.dispatchToGirlTV);
        tableNoET = obtainView(R.id.tableNoET);
        list = obtainView(R.id.list);
        priceTV = obtainView(R.id.priceTV);
        payTV = obtainView(R.id.payTV);


        // The helper is bound to the list view here, but it gets its adapters only later, in
        // initEvent.
        helper = new RecyclerViewHelper(this, list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The shown total is the value passed in by the caller. It is not recomputed from the
        // goods list.
        priceTV.setText(getString(R.string.price_tag_2, totalPrice));
        payTV.setOnClickListener(this);

        barNameTV.setText(barName);
        barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
        // A null or empty table number shows "-", clears the input and hides dispatchToGirlTV. The
        // user then has to type a number, because pay checks this field.
        if (TextUtils.isEmpty(tableNo)) {
            tableTV.setText("-");
            tableNoET.setText("");
            dispatchToGirlTV.setVisibility(View.GONE);
        } else {
            tableTV.setText(tableNo);
            tableNoET.setText(tableNo);
            dispatchToGirlTV.setVisibility(View.VISIBLE);
        }
        // The order in which adapters are added is the display order: goods rows first, then the
        // single subtotal row.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(new GoodsConfirmAdapter(this, beanList));
        OrderConfirmBottomAdapter bottomAdapter = new OrderConfirmBottomAdapter();
        bottomAdapter.setTotalPrice(totalPrice);
        adapters.add(bottomAdapter);
        helper.setAdapters(adapters);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_order_confirm;
    }



    @Override
    public String getPageName() {
        return "订单确认";
    }

    @Override
    public void onClick(View v) {
        if (v == payTV) {
            // Input that is blank or only whitespace is rejected with a toast, and no request is
            // sent.
            if (StringUtils.isSpace(tableNoET.getText().toString())) {
                ToastUtil.showShortToastSafe("卡座号不能为空");

            } else {
                // Each goods entry becomes one order item carrying only its id and quantity.
                final List<PostOrderBean.ItemsBean> itemsBeen = new ArrayList<>();
                for (BarGoodsBean.GoodsBean bean : beanList) {
                    itemsBeen.add(new PostOrderBean.ItemsBean(bean.getId(), bean.getNum()));
                }
                PostOrderBean bean = new PostOrderBean(barId, itemsBeen, tableNoET.getText().toString());
                // The reservation id and partner id are set only when non-blank. Otherwise the
                // request keeps whatever PostOrderBean holds by default.
                if(!StringUtils.isSpace(tableId)){
                    bean.setReserveId(tableId);
                }
                if(!StringUtils.isSpace(partnerId)){
                    bean.setPartnerId(partnerId);
                }
                // The progress dialog is dismissed on both the success and the error path below,
                // so it never stays open after the request ends.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.show();
                ApiHelper.doPost("v1/orders", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement jsonE) {
                        // The response body is read as a bare string and used as the order id.
                        final String orderId = jsonE.getAsString();

                        final PayDialog payDialog = new PayDialog(OrderConfirmActivity.this);
                        // Leaving the pay dialog asks for confirmation, because the order already
                        // exists on the server at this point.
                        payDialog.setCancelConfirmDialog(true, "订单已创建，是否确定退出支付？");
                        payDialog.setPrice(String.valueOf(totalPrice));
                        payDialog.setOnPayClickListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPay(int type) {
                                // The chosen type is not passed on here. payMethod receives only
                                // this activity and the order id.
                                payDialog.payMethod(OrderConfirmActivity.this, orderId);
                            }
                        });
                        dialog.dismiss();
                        payDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super keeps the default error handling of ApiResultSubscriber
                        // before the progress dialog is closed.
                        super.onError(e);
                        dialog.dismiss();
                    }
                });

            }

        }
    }

    /**
     * ThreadMode.MAIN makes the dialog and the navigation run on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        // On failure, an alert is shown and its only button closes this screen. On success, the
        // order detail page opens with the event's order id and this screen finishes.
        if (!event.isSuccess()) {//支付失败，推出当前界面
            new SimpleAlertDialog.Builder().setTitle("提示").setMessage("支付失败")
                    .setLeftText("确定")
                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderConfirmActivity.this.finish();
                        }
                    }).build(this).show();

        } else {
            ARouter.getInstance().build("/order/Detail").withString("orderID", event.getOrderId()).navigation();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to this activity once it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
