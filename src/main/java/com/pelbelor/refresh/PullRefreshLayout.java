/*
 * Layout ids as literal ints, fixed at compile time and copied into callers, so they follow the
 * resource build only when updated by hand.
 */
package com.pelbelor.refresh;

/**
 * Layout resource ids.
 */
public final class PullRefreshLayout {
	public static final int pull_down_refresh_head = 0x7f030038;
	public static final int pull_up_load_more = 0x7f03003c;
	public static final int pull_auto_load_more = 0x7f030037;
	public static final int pull_test_auto_activity = 0x7f030039;
	public static final int pull_test_noauto_activity = 0x7f03003b;
	public static final int pull_test_auto_activity_item = 0x7f03003a;
}
