/*
 * Reads and writes the default SharedPreferences of the context's package.
 */
package zhl.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preferences file (also behind SharedPrefUtils).
 */
public class BasePreferenceUtil {

	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// commit writes on the calling thread before returning, and its result is ignored. Each
		// call opens a new editor.
		getEditor(context).putBoolean(key, value).commit();
	}

	public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
