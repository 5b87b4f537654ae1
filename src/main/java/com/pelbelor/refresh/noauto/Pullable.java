package com.pelbelor.refresh.noauto;

/**
 * PullToRefreshLayout casts the view with id pullable_list_view to this on every move.
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果控件可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true如果控件可以上拉否则返回false
	 */
	boolean canPullUp();
}
