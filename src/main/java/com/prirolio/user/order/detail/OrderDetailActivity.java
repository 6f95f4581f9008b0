/*
 * Shows one order's details, fetched by ID, and offers a single bottom action that depends on the
 * order's state. getData shows a blocking dialog, requests v1/orders/{orderID}, parses the JSON
 * into an OrderDetailBean and rebuilds the list from header, item and total adapters in that
 * order. The bottom button then offers payment for PENDING orders, or commenting for SUCCESS
 * orders without a comment, and clicks dispatch on the same status checks. A successful
 * PayResultEvent from EventBus refetches the order, and a comment screen that returns OK hides the
 * button.
 */
package com.prirolio.user.order.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.alipay.AliPayHelper;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.wechatpay.WeChatPayHelper;
import com.prirolio.user.R;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/Detail")
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerViewHelper helper;
    private RecyclerView list;
    /**
     * Null until the first response arrives; onClick checks it, so taps made before loading do
     * nothing.
     */
    private OrderDetailBean bean;

    @Autowired
    String orderID;

    private TextView bottomTV;

    private ProgressDialog refreshDialog;

    @Override
    public void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy, so pay results reach onPayResultEvent
        // only while this screen exists.
        EventBus.getDefault().register(this);

        list = (RecyclerView) obtainView(R.id.list);
        bottomTV = (TextView) obtainView(R.id.bottomTV);

        helper = new RecyclerViewHelper(this,list);


        refreshDialog = new ProgressDialog(this);
        refreshDialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key can dismiss it, so only the response or error
        // callbacks close it.
        refreshDialog.setCancelable(false);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        bottomTV.setOnClickListener(this);
        // Called after the listener is set, but the button still does nothing until bean is
        // loaded.
        getData();
    }

    private void getData(){
        refreshDialog.show();
        ApiHelper.doGet("v1/orders/" + orderID, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                refreshDialog.dismiss();
                bean = new Gson().fromJson(json,
                        new TypeToken<OrderDetailBean>(){}.getType());
                List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
                DetailHeaderAdapter adapter = new DetailHeaderAdapter(bean);
                DetailItemAdapter item = new DetailItemAdapter(OrderDetailActivity.this, bean.getItems());
                DetailBottomAdapter bottom = new DetailBottomAdapter(bean.getAmountPrice());
                adapters.add(adapter);
                adapters.add(item);
                adapters.add(bottom);

                // Replaces all sections on every response, so a refetch after payment rebuilds the
                // list from the new bean.
                helper.setAdapters(adapters);

                // The two status checks are exclusive, so at most one button text is applied. For
                // any other status the button stays hidden.
                bottomTV.setVisibility(View.GONE);
                if(StringUtils.equals(bean.getStatus(),"PENDING")){
                    bottomTV.setVisibility(View.VISIBLE);
                    bottomTV.setText("马上付款");
                }

                if(StringUtils.equals(bean.getStatus(),"SUCCESS") && bean.getHasComment()==0){
                    bottomTV.setVisibility(View.VISIBLE);
                    bottomTV.setText("去评论");
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                refreshDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == bottomTV && bean!=null){
            if(StringUtils.equals(bean.getStatus(),"SUCCESS") && bean.getHasComment()==0){
                // Request code 1 is what onActivityResult checks to hide the button once a comment
                // is submitted.
                ARouter.getInstance().build("/order/CommitComment").withString("orderId",bean.getId())
                        .navigation(this,1);
            }

            if(StringUtils.equals(bean.getStatus(),"PENDING")){
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.show();
                // The new dialog is handed to whichever pay helper matches the payment method.
                if(StringUtils.equals(bean.getPaymentMethod(),"ALIPAY"))
                    AliPayHelper.aliPay(bean.getId(),this,dialog);
                if(StringUtils.equals(bean.getPaymentMethod(),"WXPAY"))
                    WeChatPayHelper.weChatPay(bean.getId(),this,dialog);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            bottomTV.setVisibility(View.GONE);
        }
    }

    /**
     * Priority 3 delivers this before lower-priority subscribers. POSTING mode runs it on the
     * posting thread, which EventBus requires for the cancelEventDelivery call below.
     */
    @Subscribe(priority = 3,threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.isSuccess()) {
            refreshDialog.show();
            getData();
        } else {
            new SimpleAlertDialog.Builder().setTitle("提示").setMessage("支付失败")
                    .setLeftText("确定").build(this).show();
        }
        // Cancelling stops the event from reaching lower-priority subscribers, whether the payment
        // succeeded or failed.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "订单详情";
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_order_detail;
    }
}
