/*
 * Object the page's JavaScript reaches as qs. getData returns the view's mData, and loadFinish,
 * called off the UI thread, posts its code to the view's handler.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class MathJaxJsBridge {

    private final MathJaxWebView webView;

    MathJaxJsBridge(MathJaxWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String getData() {
        return webView.mData;
    }

    @JavascriptInterface
    public void loadFinish(int load) {
        Message msg = new Message();

        msg.obj = Integer.valueOf(load);
        webView.handler.sendMessage(msg);
    }
}
