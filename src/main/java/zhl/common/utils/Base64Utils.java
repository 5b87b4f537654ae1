/*
 * Thin wrapper over android.util.Base64 that gives one-line text for byte arrays.
 */
package zhl.common.utils;

import android.util.Base64;

public class Base64Utils {

	/** Base64 on one line (no wrapping), as an HTTP header needs it. */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
