/*
 * Fixed int constants, which Java copies into every class that reads them at compile time.
 */
package com.pelbelor.refresh;

/**
 * Animation resource ids.
 */
public final class PullRefreshAnim {
	public static final int pull_refresh_loading_anim = 0x7f04000d;
	public static final int pull_refresh_reverse_anim = 0x7f04000e;
	public static final int pull_refresh_rotating = 0x7f04000f;
}
