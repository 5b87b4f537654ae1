/*
 * Handles the page's load report on the thread that created the view. Every message, whatever its
 * code, hides the loading view and shows the web view.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MathJaxLoadHandler extends Handler {

    private final MathJaxWebView webView;

    MathJaxLoadHandler(MathJaxWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        webView.mLoadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

}
