package com.pelbelor.refresh.autoload;

/** 自动加载更多监听器 */
public interface OnLoadListener {
	/**
	 * Called when the list reaches its end, or its footer is tapped, while more data exists. The
	 * list shows loading until finishLoading is called.
	 */
	public void onLoad(PullableListView pullableListView);
}
