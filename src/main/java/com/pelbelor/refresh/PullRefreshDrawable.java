/*
 * Drawable ids kept as literal ints in the source rather than read from a resource table. Each one
 * stays correct only while the resource build assigns the same number to the same name. Because
 * Java inlines these constants, classes that use them keep the old values until they are
 * recompiled, so a changed id must be updated here and in every caller's build.
 */
package com.pelbelor.refresh;

/**
 * Drawable resource ids.
 */
public final class PullRefreshDrawable {
	public static final int pull_down_refresh__icon_big = 0x7f0200d2;
	public static final int pull_up_refresh__icon_big = 0x7f0200e3;
	public static final int pull_refresh_loading = 0x7f0200d5;
	public static final int pull_refresh_loading_01 = 0x7f0200d6;
	public static final int pull_refresh_loading_02 = 0x7f0200d7;
	public static final int pull_refresh_loading_03 = 0x7f0200d8;
	public static final int pull_refresh_loading_04 = 0x7f0200d9;
	public static final int pull_refresh_loading_05 = 0x7f0200da;
	public static final int pull_refresh_loading_06 = 0x7f0200db;
	public static final int pull_refresh_loading_07 = 0x7f0200dc;
	public static final int pull_refresh_loading_08 = 0x7f0200dd;
	public static final int pull_refresh_loading_09 = 0x7f0200de;
	public static final int pull_refresh_loading_10 = 0x7f0200df;
	public static final int pull_refresh_loading_11 = 0x7f0200e0;
	public static final int pull_refresh_loading_12 = 0x7f0200e1;
	public static final int pull_refresh_refreshing = 0x7f0200e2;
	public static final int pull_refresh__failed = 0x7f0200d3;
	public static final int pull_refresh__succeed = 0x7f0200d4;
	public static final int ic_launcher = 0x7f02006a;
}
