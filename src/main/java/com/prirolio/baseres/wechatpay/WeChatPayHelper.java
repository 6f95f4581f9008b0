/*
 * Starts a WeChat app payment for an order. It asks the server for signed payment parameters,
 * reads the response into a WeChatPayResultBean, and hands the values to the WeChat SDK as a
 * PayReq. Each call overwrites the shared static orderId. The progress dialog passed in is only
 * ever dismissed here, on both success and error, and is never shown.
 */
package com.prirolio.baseres.wechatpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatPayHelper {
    /**
     * Public and static, so it holds the order id of the most recent weChatPay call; a second call
     * replaces the first id.
     */
    public static String orderId;

    public static void weChatPay(String OrderId,final Activity context,final ProgressDialog dialog){
        orderId=OrderId;
        Map<String,String> map=new HashMap<>();
        map.put("order_id",OrderId);
        // The same order id is kept in orderId and also sent to the signature endpoint as the
        // order_id query parameter.
        ApiHelper.doGetWithParams("v1/wxpay/signature", map, new ApiResultSubscriber() {

            @Override
            public void onResponse(JsonElement jsonElement) {
                if(dialog!=null){
                    dialog.dismiss();
                }

                Gson gson=new Gson();
                // The whole response body becomes the bean, and doPay reads its app id, partner
                // id, prepay id, nonce, timestamp, package and sign from it.
                WeChatPayResultBean weChatPayResultBean=gson.fromJson(jsonElement,new TypeToken<WeChatPayResultBean>(){}.getType());

                doPay(context,weChatPayResultBean);

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and doPay is not reached, so no payment request
                // is sent.
                super.onError(e);
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    private static void doPay(Context context,WeChatPayResultBean resultBean) {
        // The SDK handle is built with the app id from the server response, not a fixed id, so
        // that id has to be present in the response.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, resultBean.getAppId());
        PayReq request = new PayReq();
        request.appId =resultBean.getAppId();
        request.partnerId = resultBean.getPartnerId();
        request.prepayId= resultBean.getPrepayId();
        request.nonceStr= resultBean.getNoncestr();
        request.timeStamp= resultBean.getTimestamp();
        request.packageValue =resultBean.getPackageX();
        request.sign= resultBean.getSign();
        // extData is a fixed string. sendReq passes the request to the WeChat app, and the payment
        // result arrives outside this class.
        request.extData= "app data";
        msgApi.sendReq(request);
    }
}
