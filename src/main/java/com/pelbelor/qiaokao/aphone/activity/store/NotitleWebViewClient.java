/*
 * Keeps navigation inside the WebView: returning false from shouldOverrideUrlLoading lets the
 * WebView load the URL itself instead of handing it to another app.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotitleWebViewClient extends WebViewClient {
	final WebviewNotitleActivity activity;

	NotitleWebViewClient(WebviewNotitleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
