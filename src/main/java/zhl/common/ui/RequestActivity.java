/*
 * Sets up a portrait, untitled BaseActivity that uses RequestServiceImpl as its request service,
 * reports pause and resume to Analytics, and listens for local APK_DOWNLOADED broadcasts. The
 * receiver is made once in onCreate and registered only between onResume and onPause.
 */
package zhl.common.ui;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import analytics.Analytics;
import zhl.common.base.BaseActivity;
import zhl.common.datadroid.service.RequestService;
import zhl.common.datadroid.service.RequestServiceImpl;

public class RequestActivity extends BaseActivity {
	
	private LocalBroadcastManager broadcastManager;
	private ApkDownloadReceiver apkReceiver;
	
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any content view is set, so subclasses should set their content
		// after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
		apkReceiver = new ApkDownloadReceiver(this);
	}
	
	private int containerId = 0;
	private ImageView overlayView = null;

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	protected <T extends RequestService> Class<T> getRequestServiceClass() {
		// The cast through the raw Class satisfies the generic return type; it is unchecked.
		return (Class<T>) (Class) RequestServiceImpl.class;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
		
		// Pairs with the registration in onResume, so the receiver only gets broadcasts while the
		// activity is resumed.
		broadcastManager.unregisterReceiver(apkReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("APK_DOWNLOADED");	
		broadcastManager.registerReceiver(apkReceiver, filter);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	public void onStop(){
		super.onStop();
		if(overlayView != null){
			View parent = getWindow().getDecorView().findViewById(containerId);
			if(parent != null){
				ViewParent grandparent = parent.getParent();
				if(grandparent != null && grandparent instanceof FrameLayout){
					((FrameLayout) grandparent).removeView(overlayView);
				}
			}
		}
	}
}
