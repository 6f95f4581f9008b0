/*
 * Displays the company introduction page inside an in-app WebView. The address carries a formal
 * flag that is 0 in debug builds and 1 otherwise. A WebViewClient keeps every followed link inside
 * the same WebView instead of handing it to a browser.
 */
package com.prirolio.user.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.constant.AppConstants;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/FirmIntroduce")
public class FirmIntroduceActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initView() {
        super.initView();
        webView    = (WebView) obtainView(R.id.webView);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The flag starts with & because it extends a query that already has an id parameter. A
        // release build sends formal=1, and AppConstants.isDebug switches it to formal=0.
        String param = "&formal=1";
        if (AppConstants.isDebug) {
            param = "&formal=0";
        }
        webView.loadUrl("https://www.company.example/pages/agreement?id=about" + param);
        webView.getSettings().setJavaScriptEnabled(true);
        //覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使得网页可以在WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The link is loaded here, and returning true tells the WebView that the
                // navigation has been handled.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_firm_introduce;
    }


    @Override
    public String getPageName() {
        return "公司简介";
    }
}
