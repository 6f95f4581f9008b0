/*
 * Vertical container that stacks a NumberProgressBar above a CustomWebView and forwards loading,
 * script and lifecycle calls to the web view. The chrome client receives the progress bar and
 * supplies the page title, and the web view client hides the bar and fires the
 * OnPageFinishListener when a page finishes. Hosts call resume, pause and destroy from their own
 * lifecycle. After destroy the web view field is null, so the guarded methods do nothing and
 * getWebView returns null.
 */
package com.prirolio.baseres.ui.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selvenor.utils.StringUtils;

public class ProgressBarWebView extends LinearLayout {
    private CustomWebView mWebView;
    private NumberProgressBar mProgressBar;
    private String url;
    private OnPageFinishListener onPageFinishListener;
    private CustomWebChromeClient customChromeClient;

    public ProgressBarWebView(Context context) {
        this(context, null);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        // The progress bar gets the same attrs as this layout, so its XML attributes can be set on
        // this tag. It is added first so it sits at the top.
        if (mProgressBar == null) {
            mProgressBar = new NumberProgressBar(context, attrs);
        }
        addView(mProgressBar);

        if (mWebView == null) {
            mWebView = new CustomWebView(context);
        }

        mWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (StringUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(GONE);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish();
                }
            }
        });

        customChromeClient = new CustomWebChromeClient(mProgressBar);
        mWebView.setWebChromeClient(customChromeClient);
        // The web view fills the remaining space and takes focus so it can receive key events such
        // as the back key handled in CustomWebView.
        addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.requestFocus();
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
    }

    public void loadUrl(String url) {
        // The URL is kept in a field that the web view client reads when a load is intercepted.
        this.url = url;
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void loadJS(String js) {
        if (mWebView != null) {
            // Before KitKat evaluateJavascript does not exist, so the string goes to loadUrl as-is
            // and only runs as script when it is a javascript: URL; the result callback is
            // ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mWebView.loadUrl(js);
            } else {
                mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object JSInterface, String interfaceName) {
        mWebView.addJavascriptInterface(JSInterface, interfaceName);
    }

    public void setWebViewNull() {
        this.mWebView = null;
    }

    public NumberProgressBar getProgressBar() {
        return this.mProgressBar;
    }

    public CustomWebView getWebView() {
        return this.mWebView;
    }

    public String getUrlTitle(){
        return customChromeClient.getUrlTitle();
    }

    /**
     * 恢复WebView
     */
    public void resume() {
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    /**
     * 暂停WebView
     */
    public void pause() {
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    /**
     * 销毁WebView
     */
    public void destroy() {
        // The view is detached from this layout before it is destroyed, and the field is nulled
        // last so later calls see no web view.
        if (getWebView() != null) {
            getWebView().clearCache(true);
            this.removeView(getWebView());
            getWebView().removeAllViews();
            getWebView().destroy();
            setWebViewNull();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring saved state is printed and swallowed, so a bad state
        // bundle does not crash the screen.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
    }

    public interface OnPageFinishListener {
        void onPageFinish();
    }
}
