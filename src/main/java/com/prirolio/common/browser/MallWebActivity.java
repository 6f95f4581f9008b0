/*
 * Points-mall page. It loads a fixed mall URL with a script bridge named control, sends the
 * signed-in user's details into the page after each load, and passes payment results back to it.
 * Payments start through MallJsInterface and their results arrive later as PayResultEvent on
 * EventBus. The activity registers for these in initView and unregisters in onDestroy.
 */
package com.prirolio.common.browser;

import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.user.UserManager;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.baseres.ui.browser.ProgressBarWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/common/MallWeb")
public class MallWebActivity extends BaseActivity implements ProgressBarWebView.OnPageFinishListener {
    private static final String MALL_URL = "https://mall-test.example";
    private ProgressBarWebView progressWebView;
    @Override
    public void initView() {
        super.initView();
        // EventBus throws if the same object registers twice, so this registration relies on
        // initView running once per instance.
        EventBus.getDefault().register(this);
        progressWebView=obtainView(R.id.progressWebView);
        progressWebView.setOnPageFinishListener(this);
        MallJsInterface mallJsInterface=new MallJsInterface(this);
        // Page script reaches the bridge as window.control, for example
        // control.weChatPay(orderId).
        progressWebView.addJavascriptInterface(mallJsInterface,"control");
        progressWebView.loadUrl(MALL_URL);
    }

    @Override
    public void onPageFinish() {
        // The user goes only to the mall's own pages, not to another site that a link opens.
        if (!Uri.parse(MALL_URL).getHost().equals(Uri.parse(String.valueOf(progressWebView.getWebView().getUrl())).getHost())) {
            return;
        }
        // values are quoted as JS string literals so quotes in them cannot break the script
        progressWebView.loadJS("javascript:setUser("+ JSONObject.quote(String.valueOf(UserManager.getInstance().getUid()))+","+JSONObject.quote(String.valueOf(UserManager.getInstance().getToken()))
                +","+JSONObject.quote(String.valueOf(UserManager.getInstance().getUser().getNickName()))+","+JSONObject.quote(String.valueOf(UserManager.getInstance().getUser().getAvatar()))
                +","+JSONObject.quote(String.valueOf(UserManager.getInstance().getUser().getPoint()))+")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressWebView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressWebView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressWebView.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Priority 3 places this ahead of lower-priority subscribers. POSTING runs it on the thread
     * that posted the event, which EventBus requires before cancelEventDelivery is allowed.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent payResultEvent) {
        if(payResultEvent.isSuccess()){
            // The page must define pay_success and pay_fail; the event's isSuccess flag chooses
            // which one is called.
            progressWebView.loadJS("javascript:pay_success()");
        }else{
            progressWebView.loadJS("javascript:pay_fail()");
        }
        // Cancelling stops the event here, so lower-priority subscribers do not also act on this
        // payment result.
        EventBus.getDefault().cancelEventDelivery(payResultEvent);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_mall_web;
    }

    @Override
    public String getPageName() {
        return "积分商城";
    }
}
