/*
 * Mirrors the WebView's load progress onto WebviewNotitleActivity's progress bar: at 100 the bar
 * is hidden, otherwise it is shown again if hidden and set to the current percentage, and then the
 * default handling runs.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NotitleWebChromeClient extends WebChromeClient {
	
	final WebviewNotitleActivity activity;

	NotitleWebChromeClient(WebviewNotitleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
		} else {
			// A load that starts after an earlier one finished brings the hidden bar back.
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);// 更新进度
		}
		super.onProgressChanged(view, newProgress);
	}
	
}
