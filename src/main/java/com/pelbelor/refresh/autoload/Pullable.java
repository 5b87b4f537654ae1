package com.pelbelor.refresh.autoload;

/**
 * A content view that a pull-down container asks before it starts pulling.
 */
public interface Pullable {
	/**
	 * @return true如果控件已滑到顶部，可以下拉
	 */
	boolean canPullDown();
}
