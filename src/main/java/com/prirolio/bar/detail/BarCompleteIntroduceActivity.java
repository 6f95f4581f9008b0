/*
 * Shows the full introduction of one venue. initView parses the station JSON passed in the intent
 * into bean and displays the name. initEvent then uses bean's id to load the venue's detail page
 * into a WebView. Because bean is the state the two steps share, initEvent depends on initView
 * having parsed stationBeanStr first.
 */
package com.prirolio.bar.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.constant.AppConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;

import java.util.List;

/**
 * 夜店详情：完整介绍
 */
@Route(path = "/bar/BarCompleteIntroduce")
public class BarCompleteIntroduceActivity extends BaseActivity {
    private RecyclerView imageList;
    private TextView barNameTV;
    private WebView webView;

    @Override
    public void initView() {
        super.initView();
        imageList = obtainView(R.id.imageList);
        barNameTV = obtainView(R.id.barNameTV);
        webView = obtainView(R.id.webview);
        // Parsing and showing the name happen only when the intent carried station JSON.
        if (!TextUtils.isEmpty(stationBeanStr)) {
            Gson gson = new Gson();
            bean = gson.fromJson(stationBeanStr, new TypeToken<BarDetailBean.StationBean>() {
            }.getType());
            barNameTV.setText(bean.getName());
            List<String> images = bean.getIntroductionImg();
            if (images != null && images.size() != 0) {
            }

        }
        // The back icon closes this screen.
        obtainView(R.id.backIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private BarDetailBean.StationBean bean;

    @Override
    public void initEvent() {
        super.initEvent();
        // 调试包传 formal=0，正式包传 formal=1
        int formal = AppConstants.isDebug ? 0 : 1;
        // The detail page receives the station id and the debug/release flag as query parameters.
        webView.loadUrl("http://www.venue-site.example/pages/details?id=" + bean.getId() + "&formal=" + formal);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links clicked inside the page open in this same WebView instead of being handed to
        // another app; returning true tells the WebView the load was handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return "夜店完整介绍";
    }

    @Override
    public int setLayout() {
        return R.layout.bar_complete_intro;
    }

    @Autowired
    String stationBeanStr;
}
