/*
 * Mirrors WebView load progress on the owning AdvertiseActivity's progress bar: the bar is hidden
 * at 100, otherwise made visible and set to the current value.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdvertiseChromeClient extends WebChromeClient {
	final AdvertiseActivity activity;

	AdvertiseChromeClient(AdvertiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {

			// Re-shows the bar when a new page starts loading after an earlier load reached 100
			// and hid it.
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
