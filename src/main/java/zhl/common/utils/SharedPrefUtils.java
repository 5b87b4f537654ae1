/*
 * Forwards getBoolean and putBoolean to BasePreferenceUtil, so a value written through either
 * class is read back by both.
 */
package zhl.common.utils;

import android.content.Context;

/**
 * Same preferences file as BasePreferenceUtil.
 */
public class SharedPrefUtils {

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return BasePreferenceUtil.loadBoolean(context, key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		BasePreferenceUtil.saveBoolean(context, key, value);
	}
}
