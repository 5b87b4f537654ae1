/*
 * WebView that loads a bundled MathJax HTML page and exposes a JavaScript bridge to it.
 * initWebViews stores the data and loading view, configures the settings, registers the bridge and
 * then loads the page. The bridge lets the page pull the data through getData and report through
 * loadFinish, whose message makes the handler swap the loading view for this view.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class MathJaxWebView extends WebView {
    public static final int LOAD_ERROR_DEFAULT = 3;
    public static final int LOAD_ERROR_TIMEOUT = 4;
    public static final int LOAD_ING = 1;

    public static final int LOAD_OK = 2;
    private String mTag = "";
    private Context context;
    String mData;
    Handler handler;
    View mLoadingView;
    private WebSettings webSettings;

    public MathJaxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created in the constructor, so its Looper belongs to the thread that inflates the view,
        // normally the UI thread.
        this.handler = new MathJaxLoadHandler(this);
        this.context = context;
    }

    /**
     * mData must be set before loadUrl so getData can return it, and loadingView must not be null
     * because the load handler hides it.
     */
    public void initWebViews(String data, View loadingView) {
        this.mData = data;
        this.mLoadingView = loadingView;
        this.webSettings = getSettings();
        this.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.webSettings.setAppCacheEnabled(false);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(false);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setLoadsImagesAutomatically(true);
        this.webSettings.setDefaultTextEncodingName("utf-8");
        // Registered before loadUrl because WebView injects interface objects only on the next
        // page load.
        addJavascriptInterface(new MathJaxJsBridge(this), "qs");
        loadUrl("file:///android_asset/MathJax/mathjax.html");

    }

}
