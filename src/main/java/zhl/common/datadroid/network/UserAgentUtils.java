/*
 * Builds the header text from the package manager and Build, for example pkg/2.1 (Linux; Android
 * 9; MODEL).
 */
package zhl.common.datadroid.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * User-Agent header value: app package and version, then the Android release and device model.
 */
public final class UserAgentUtils {
	private UserAgentUtils() {
	}

	public static String getUserAgent(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package info is missing, version stays empty, giving pkg/ (Linux; ...)
			// instead of a failure.
			e.printStackTrace();
		}
		return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; "
				+ Build.MODEL + ")";
	}
}
