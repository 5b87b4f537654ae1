// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/** Result of BitmapUtils.display, delivered on the main thread. */
public abstract class BitmapLoadCallBack<T extends View> {
	/**
	 * Lacks xUtils' onPreLoad, onLoading and setBitmap hooks.
	 */
	public BitmapLoadCallBack() {
	}

	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

	public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
