/*
 * Methods that page script can call, exposed through @JavascriptInterface. The payment calls pass
 * the order id to WeChatPayHelper or AliPayHelper together with one shared progress dialog, share
 * goes to ShareManager, and finish closes the activity. The activity is held through a
 * WeakReference, so the bridge does not keep it alive on its own.
 */
package com.prirolio.common.browser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.JavascriptInterface;

import com.prirolio.baseres.alipay.AliPayHelper;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.wechatpay.WeChatPayHelper;

import java.lang.ref.WeakReference;

public class MallJsInterface {
    private WeakReference<Activity> weakReference;
    private ProgressDialog dialog;

    public MallJsInterface(Activity context) {
        weakReference = new WeakReference<>(context);
        dialog = new ProgressDialog(context);
    }

    @JavascriptInterface
    public void weChatPay(String OrderId){
        WeChatPayHelper.weChatPay(OrderId,weakReference.get(),dialog);
    }
    @JavascriptInterface
    public void aliPay(String OrderId){
        AliPayHelper.aliPay(OrderId,weakReference.get(),dialog);
    }
    @JavascriptInterface
    public void share(String title,String desc,String picUrl,String url){
        // The argument order changes here: script passes the picture before the url, while
        // share2Social takes the url before the picture.
        ShareManager.getInstance(weakReference.get()).share2Social(weakReference.get(),title,desc,url,picUrl);
    }
    @JavascriptInterface
    public void finish(){
         weakReference.get().finish();
    }
}
