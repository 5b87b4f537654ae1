package com.pelbelor.refresh.noauto;

/** 刷新监听器 */
public interface OnRefreshListener {
	/** 刷新操作 */
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	/** 加载操作 */
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
