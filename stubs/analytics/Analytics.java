package analytics;

import android.content.Context;

/**
 * Stand-in for the app's analytics service: the client that the registry serves lacks the
 * online-configuration call, and its reports would go to a live service. It keeps the calls the
 * app makes and sends nothing: every report is accepted and dropped.
 */
public class Analytics {

	/** Activity-duration tracking switch (OwnApplication.onCreate). */
	public static void setActivityDurationTracking(boolean enabled) {
	}

	/** Session pause of a screen (onPause). */
	public static void onPause(Context context) {
	}

	/** Session resume of a screen (onResume). */
	public static void onResume(Context context) {
	}

	/** Start of a named page (RequestFragment.onResume). */
	public static void onPageStart(String page) {
	}

	/** End of a named page (RequestFragment.onPause). */
	public static void onPageEnd(String page) {
	}

	/** Online configuration refresh (HomeActivity.onCreate). */
	public static void refreshOnlineConfig(Context context) {
	}
}
