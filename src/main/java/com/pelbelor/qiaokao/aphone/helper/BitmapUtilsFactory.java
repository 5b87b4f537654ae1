/*
 * Holds two lazily created, shared xUtils BitmapUtils instances. The first is ARGB_8888 with a
 * disk cache, a fade-in and a data listener for encrypted images. The second is RGB_565 without a
 * disk cache.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapUtilsFactory {
	private static BitmapUtils argbBitmapUtils; // ARGB_8888Config
	private static BitmapUtils rgbBitmapUtils; // RGB_565Config

	public static BitmapUtils getBitmapUtils(Context mContext) {
		return getScaledBitmapUtils(mContext, 0, 0);
	}

	/**
	 * Every call overwrites the shared loading and failed placeholders and the max size, so
	 * settings from one caller carry over to the next. getBitmapUtils passes drawable 0 and scale
	 * 0.
	 */
	public static BitmapUtils getScaledBitmapUtils(Context mContext, int scale, int drawable) {
		if (argbBitmapUtils == null) {
			argbBitmapUtils = new BitmapUtils(mContext);
			argbBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
			argbBitmapUtils.configDiskCacheEnabled(true);

			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(350);
			argbBitmapUtils.configDefaultImageLoadAnimation(animation);
			argbBitmapUtils.configIsEncryImage(true);
			argbBitmapUtils.configSetLoadDataListener(new XorLoadDataListener());
		}
		argbBitmapUtils.configDefaultLoadingImage(drawable);
		argbBitmapUtils.configDefaultLoadFailedImage(drawable);
		// A positive scale shrinks the screen size by that factor; for example, scale 2 halves
		// both width and height. Zero or a negative scale falls back to BitmapSize.ZERO.
		if (scale <= 0)
			argbBitmapUtils.configDefaultBitmapMaxSize(BitmapSize.ZERO);
		else
			argbBitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(mContext).scaleDown(scale));
		return argbBitmapUtils;
	}

	/**
	 * Created once and never reconfigured afterwards, unlike the ARGB instance.
	 */
	public static BitmapUtils getRgbBitmapUtils(Context mContext) {
		if (rgbBitmapUtils == null) {
			rgbBitmapUtils = new BitmapUtils(mContext);
			rgbBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			rgbBitmapUtils.configDiskCacheEnabled(false);

			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(250);
			rgbBitmapUtils.configDefaultImageLoadAnimation(animation);
		}
		return rgbBitmapUtils;
	}
}
