/*
 * Reinstalls the X5WebView timer hook each time a page finishes loading, at the speed last stored
 * in the view, because a newly loaded page starts with unpatched timer functions. Other WebViews
 * are left alone.
 */
package com.dranolix.webshell.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 每个加载完成的页面都装入 X5WebView 当前速度的计时器钩子
 */
public class QCWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof X5WebView) {
            X5WebView webView = (X5WebView) view;
            webView.setQCTimerHookSpeed(webView.timerSpeed, null);
        }
    }

}
