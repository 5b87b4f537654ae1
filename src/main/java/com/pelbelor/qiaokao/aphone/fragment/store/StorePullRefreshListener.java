/*
 * Called by StorePullToRefreshLayout when a pull is released past the threshold.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

// 下拉刷新回调
public interface StorePullRefreshListener {
	public void onRefresh(StorePullToRefreshLayout view);
}
