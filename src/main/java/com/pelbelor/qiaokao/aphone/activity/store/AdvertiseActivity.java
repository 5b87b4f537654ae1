/*
 * Shows a titled web page inside the app: either a remote URL loaded with the signed-in user's
 * bearer token, or an HTML string passed in the intent. start() puts the title and URL into
 * extras. onCreate inflates the layout, injects the annotated views, then wires the back button
 * and reads the extras. AdvertiseWebViewClient keeps link clicks inside the WebView, and
 * AdvertiseChromeClient drives the progress bar. The hardware back key walks the WebView history
 * before it closes the screen.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import zhl.common.ui.RequestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :广告<br>
 */
public class AdvertiseActivity extends RequestActivity {
	/**
	 * 启动广告页
	 * 
	 * @param context
	 * @param title
	 * @param url
	 */
	public static void start(Context context, String title, String url) {
		Intent intent = new Intent(context, AdvertiseActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

	@ViewInject(R.id.iv_title_back)
	private ImageView backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.webview)
	private WebView webView;

	/**
	 * Package-private so AdvertiseChromeClient, which holds this activity, can show, hide and
	 * update it.
	 */
	@ViewInject(R.id.progressbar)
	ProgressBar progressBar;

	/**
	 * Reused for every authenticated load; loadUrlWithAuth clears it first so only the current
	 * token is sent.
	 */
	private static Map<String, String> headers = new HashMap<>();

	private void loadHtml(String html) {
		webView.loadData(html, "text/html;charset=UTF-8", "UTF-8");
	}

	/**
	 * 带认证信息加载链接
	 * 
	 * @param url
	 */
	private void loadUrlWithAuth(String url) {
		headers.clear();
		headers.put("Authorization", "bearer " + OwnApplication.getUserInfo().access_token);
		webView.loadUrl(url, headers);
	}

	private void initWebView() {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdvertiseWebViewClient(this));
		webView.setWebChromeClient(new AdvertiseChromeClient(this));
	}

	/**
	 * 该activity可对用户认证，需携带token
	 */
	@Override
	public void initData() {
		initWebView();

		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");
		String url = intent.getStringExtra("URL");
		String content = intent.getStringExtra("CONTENT");

		titleView.setText(title);

		// A URL takes precedence; CONTENT is used only when no URL extra was given, and start()
		// never sets CONTENT.
		if (url != null) {
			loadUrlWithAuth(url);
		} else {
			loadHtml(content);
		}
	}

	@Override
	public void initEvent() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_advertise);
		// Must run before initEvent and initData, since both use the injected view fields, which
		// are null until then.
		ViewUtils.inject(this);

		initEvent();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back first steps through pages visited inside the WebView; only when there is no earlier
		// page does the default handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
