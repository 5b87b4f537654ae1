/*
 * debug writes at the Android debug level with the caller's tag.
 */
package zhl.common.utils;

/**
 * Second name of the logger; writes through LogUtils.
 */
public class LogUtil {

	public static void debug(String tag, String msg) {
		LogUtils.log(tag, msg);
	}
}
