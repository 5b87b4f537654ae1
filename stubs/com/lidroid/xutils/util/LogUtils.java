// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logging for the library's callers. */
public class LogUtils {
	public static void e(String msg, Throwable tr) {
		// Always logs under the fixed tag xUtils, unlike xUtils, which builds the tag from the
		// calling class and method.
		Log.e("xUtils", String.valueOf(msg), tr);
	}
}
