package com.prirolio.baseres.ui.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * CustomWebView blocks network images while a page loads so the text comes first; they are let
 * through once the page has finished.
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
    }
}
