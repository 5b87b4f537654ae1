/*
 * Returning false from shouldOverrideUrlLoading lets the WebView open every clicked link itself
 * instead of handing it to another app.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertiseWebViewClient extends WebViewClient {

	final AdvertiseActivity activity;

	AdvertiseWebViewClient(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
