/*
 * Debug and error logging; calls without a tag use the fixed TAG.
 */
package zhl.common.utils;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "qiaokao";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		// A null message is logged as the text null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void logTagged(String tag, String msg) {
		log(tag, msg);
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
