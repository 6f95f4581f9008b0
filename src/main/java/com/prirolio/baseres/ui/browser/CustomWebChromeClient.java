package com.prirolio.baseres.ui.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the page's progress bar and remembers the page title.
 */
public class CustomWebChromeClient extends WebChromeClient {
    private NumberProgressBar progressBar;
    private String urlTitle;

    public CustomWebChromeClient(NumberProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        urlTitle = title;
    }

    /**
     * Null until the page reported its title.
     */
    public String getUrlTitle() {
        return urlTitle;
    }
}
