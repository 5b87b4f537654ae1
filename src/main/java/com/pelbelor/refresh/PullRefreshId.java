/*
 * View ids kept as literal ints. A lookup with one of them finds a view only if the inflated
 * layout carries that same number, so each must be kept in step with the layouts' ids.
 */
package com.pelbelor.refresh;

/**
 * View id resource ids.
 */
public final class PullRefreshId {
	public static final int head_view = 0x7f0700f4;
	public static final int loading_icon = 0x7f0700f2;
	public static final int loadstate_iv = 0x7f0700fc;
	public static final int loadstate_tv = 0x7f0700f3;
	public static final int pull_icon = 0x7f0700f5;
	public static final int pullable_list_view = 0x7f070005;
	public static final int pullup_icon = 0x7f0700fb;
	public static final int refreshing_icon = 0x7f0700f6;
	public static final int state_iv = 0x7f0700f8;
	public static final int state_tv = 0x7f0700f7;
	public static final int refresh_view = 0x7f0700af;
	public static final int tv = 0x7f0700f9;
	public static final int loadmore_view = 0x7f0700fa;
}
