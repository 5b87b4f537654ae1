package com.a.a;

import android.content.Context;

/**
 * Stand-in for the app's analytics service, which no package registry serves. It keeps the
 * calls the app makes and sends nothing: every report is accepted and dropped.
 */
public class b_2 {

	/** Activity-duration tracking switch (OwnApplication.onCreate). */
	public static void a(boolean enabled) {
	}

	/** Session pause of a screen (onPause). */
	public static void a(Context context) {
	}

	/** Session resume of a screen (onResume). */
	public static void b(Context context) {
	}

	/** Start of a named page (RequestFragment.onResume). */
	public static void a(String page) {
	}

	/** End of a named page (RequestFragment.onPause). */
	public static void b(String page) {
	}

	/** Online configuration refresh (HomeActivity.onCreate). */
	public static void c(Context context) {
	}
}
