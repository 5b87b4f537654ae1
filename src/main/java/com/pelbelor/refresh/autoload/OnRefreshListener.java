package com.pelbelor.refresh.autoload;

/** 下拉刷新监听器 */
public interface OnRefreshListener {
	/**
	 * Called on release past the header height. The header stays open until finishRefresh.
	 */
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);
}
