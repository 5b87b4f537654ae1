/*
 * Shows a web page full-screen without a title. It loads either a URL with the user's bearer token
 * in an Authorization header, or an HTML string from the CONTENT extra when no URL was given.
 * onCreate inflates the layout and injects the views, then attaches the back button and loads the
 * page. NotitleWebViewClient and NotitleWebChromeClient are both given this activity. The hardware
 * back key steps back through the WebView's history before closing the screen.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import zhl.common.ui.RequestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 无标题的WebView
 */
public class WebviewNotitleActivity extends RequestActivity {

  /**
   * 带链接启动当前页面，页面可用URL或CONTENT打开
   *
   * @param context
   * @param url 用URL打开（优先级高）
   */
  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebviewNotitleActivity.class);
    intent.putExtra("URL", url);
    context.startActivity(intent);
  }

  @ViewInject(R.id.iv_title_back) private ImageView backButton;
  @ViewInject(R.id.webview) private WebView webView;

  /**
   * Package-private, unlike the other views, so other classes in this package holding the activity
   * can reach it.
   */
  @ViewInject(R.id.progressbar) ProgressBar progressBar;

  /**
   * Shared by all instances and cleared before each load, so only the current token is sent.
   */
  private static Map<String, String> headers = new HashMap<>();

  /**
   * 展示HTML
   *
   * @param html
   */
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
    webView.setWebViewClient(new NotitleWebViewClient(this));
    webView.setWebChromeClient(new NotitleWebChromeClient(this));
  }

  /**
   * 该activity可对用户认证，需携带token
   */
  @Override
  public void initData() {
    initWebView();

    Intent intent = getIntent();
    String url = intent.getStringExtra("URL");
    String content = intent.getStringExtra("CONTENT");

    // start() only puts URL, so the CONTENT branch is reached only by callers that build their own
    // intent.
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

    setContentView(R.layout.activity_webview_notitle);
    // Must come before initEvent and initData, which use the injected views.
    ViewUtils.inject(this);

    initEvent();
    initData();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
      webView.goBack(); // goBack()表示返回webView的上一页面
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
