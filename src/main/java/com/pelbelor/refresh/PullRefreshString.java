/*
 * String ids kept as literal ints. Resolving one yields whichever string the build gave that
 * number, so each must be kept in step with the string resources by hand. Callers also hold
 * inlined copies until they are recompiled.
 */
package com.pelbelor.refresh;

/**
 * String resource ids.
 */
public final class PullRefreshString {
	public static final int app_name = 0x7f0d0000;

	public static final int pull_to_refresh = 0x7f0d0001;

	public static final int pull_release_to_refresh = 0x7f0d0002;

	public static final int pull_refreshing = 0x7f0d0003;

	public static final int pull_refresh_succeed = 0x7f0d0004;

	public static final int pull_refresh_fail = 0x7f0d0005;

	public static final int pullup_to_load = 0x7f0d0006;

	public static final int pull_release_to_load = 0x7f0d0007;

	public static final int pull_loading = 0x7f0d0008;

	public static final int pull_load_succeed = 0x7f0d0009;

	public static final int pull_load_fail = 0x7f0d000a;

	public static final int pull_auto_more = 0x7f0d000b;

	public static final int pull_auto_more_loading = 0x7f0d000c;

	public static final int pull_auto_more_loading_fail = 0x7f0d000d;
}
