package com.prirolio.common.browser;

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
    private ProgressBarWebView progressWebView;
    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        progressWebView=obtainView(R.id.progressWebView);
        progressWebView.setOnPageFinishListener(this);
        MallJsInterface mallJsInterface=new MallJsInterface(this);
        progressWebView.addJavascriptInterface(mallJsInterface,"control");
        progressWebView.loadUrl("https://mall-test.example");
    }

    @Override
    public void onPageFinish() {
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

    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayResultEvent(PayResultEvent payResultEvent) {
        if(payResultEvent.isSuccess()){
            progressWebView.loadJS("javascript:pay_success()");
        }else{
            progressWebView.loadJS("javascript:pay_fail()");
        }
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
