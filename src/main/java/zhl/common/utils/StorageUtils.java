/*
 * Static helpers with no shared state. Most read from the given context's resources or package
 * manager, and the time methods apply the server clock offset from TokenCache. Several names are
 * aliases of one another, such as getRootPath and getSdCardPath, and the three dimension methods.
 */
package zhl.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.common.oauth.TokenCache;

/**
 * Storage root, text tests, toasts, screen and package helpers.
 */
public class StorageUtils {

	/** External-storage root; the app's folders are /qiaokaophone/... below it. */
	public static String getExternalPath() {
		// Returns the primary external storage directory; whether it is mounted is not checked
		// here.
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getRootPath() {
		return getExternalPath();
	}

	public static String getSdCardPath() {
		return getExternalPath();
	}

	public static boolean isEmpty(String src) {
		// The cast picks the Object overload; without it the call would recurse into this method.
		return isEmpty((Object) src);
	}

	public static Boolean isEmpty(Object src) {
		// Anything whose toString() is empty counts as empty. Whitespace does not, unlike isBlank.
		// The result is a boxed Boolean.
		return src == null || src.toString().length() == 0;
	}

	public static boolean isBlank(String src) {
		return src == null || src.trim().length() == 0;
	}

	public static void showToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			showToast(context, context.getString(resId));
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits, so large and xlarge screens both count.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** A dimension resource in pixels. */
	public static int getDimension(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	public static int getDimensionSize(Context context, int resId) {
		return getDimension(context, resId);
	}

	public static int getDimensionPixels(Context context, int resId) {
		return getDimension(context, resId);
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5 px, and 1 dip gives 2.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns 0 when the package info cannot be found.
			return 0;
		}
	}

	/** Hands the APK file to the package installer. */
	public static void installApk(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// This flag is required when context is not an activity, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The asset's text (UTF-8), or null when it cannot be read. */
	public static String readAssetFile(String fileName, Context context) {
		try {
			return readText(context.getAssets().open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a missing asset included, gives null, so callers must check for it.
			return null;
		}
	}

	/** The stream's whole text (UTF-8); the stream is closed. */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks until read returns -1, then decodes all bytes at once, so
			// a multi-byte character split across chunks stays intact.
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			// Closed in finally, so the stream is released even when reading fails.
			in.close();
		}
	}

	/** JPEG of the bitmap, in Base64. */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the least lossy JPEG setting; any alpha channel is dropped.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64Utils.encode(out.toByteArray());
	}

	public static String formatNumber(int number) {
		return String.valueOf(number);
	}

	/** URL-encoded (UTF-8) text, so any character survives the trip. */
	public static String encodeContent(String content) {
		try {
			// Spaces become + and & becomes %26, so a b&c gives a+b%26c. Null gives an empty
			// string.
			return content == null ? "" : URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return content;
		}
	}

	public static boolean isMobileNumber(String phone) {
		return PhoneUtils.isPhoneNumber(phone);
	}

	public static boolean isPhoneNumber(String phone) {
		return PhoneUtils.isPhoneNumber(phone);
	}

	/** Local milliseconds to server milliseconds, by the server clock offset (seconds). */
	public static long toServerTime(long localMillis) {
		// For example, with an offset of 30 s, local 1000 ms becomes 31000 ms; toLocalTime undoes
		// this.
		return localMillis + TokenCache.currentTime() * 1000;
	}

	public static long toLocalTime(long serverMillis) {
		return serverMillis - TokenCache.currentTime() * 1000;
	}
}
