// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Decodes local image files (absolute paths) off the main thread and hands the bitmap, or the
 * failure, to the caller's callback on the main thread. Encrypted files are first turned into
 * image bytes by the LoadDataListener. A resource id of 0 means no placeholder image.
 */
public class BitmapUtils {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Context context;
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	private BitmapSize maxSize = BitmapSize.ZERO;
	private int loadingImage;
	private int loadFailedImage;
	private boolean encryImage;
	private BitmapDisplayConfig.LoadDataListener loadDataListener;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		this.bitmapConfig = config;
	}

	/** The images shown are local files already, so there is nothing to keep on disk. */
	public void configDiskCacheEnabled(boolean enabled) {
	}

	/** Only a display without its own callback would animate, and every caller passes one. */
	public void configDefaultImageLoadAnimation(Animation animation) {
	}

	public void configIsEncryImage(boolean encryImage) {
		this.encryImage = encryImage;
	}

	public void configSetLoadDataListener(BitmapDisplayConfig.LoadDataListener listener) {
		this.loadDataListener = listener;
	}

	public void configDefaultLoadingImage(int resId) {
		this.loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		this.loadFailedImage = resId;
	}

	/** BitmapSize.ZERO: the size of the view once laid out, else of the screen. */
	public void configDefaultBitmapMaxSize(BitmapSize maxSize) {
		this.maxSize = maxSize;
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, null, callBack);
	}

	/** A null displayConfig means this BitmapUtils' settings; the config is handed on to callBack. */
	public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig displayConfig,
			final BitmapLoadCallBack<T> callBack) {
		if (loadingImage != 0 && container instanceof ImageView)
			((ImageView) container).setImageResource(loadingImage);
		BitmapSize size = maxSize;
		if (size.getWidth() <= 0 || size.getHeight() <= 0)
			size = container.getWidth() > 0 && container.getHeight() > 0
					? new BitmapSize(container.getWidth(), container.getHeight()) : BitmapCommonUtils.getScreenSize(context);
		final BitmapSize targetSize = size;
		final Bitmap.Config config = bitmapConfig;
		final BitmapDisplayConfig.LoadDataListener listener = encryImage ? loadDataListener : null;
		final int failedImage = loadFailedImage;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Every display decodes the file again, and it does not cancel an earlier load still
		// pending for the same container. xUtils 2 keeps decoded bitmaps in a memory cache and
		// drops a view's older load when a new one starts.
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				// Only onLoadCompleted or onLoadFailed ever reach the callback here. xUtils 2 also
				// calls the callback's onPreLoad and onLoadStarted hooks before loading.
				final Bitmap bitmap = decode(uri, listener, config, targetSize);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							// The source is always reported as URI because nothing is cached in
							// this stub. xUtils 2 also reports loads from its memory and disk
							// caches.
							callBack.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
						} else {
							Drawable failed = failedImage != 0 ? context.getResources().getDrawable(failedImage) : null;
							callBack.onLoadFailed(container, uri, failed);
						}
					}
				});
			}
		});
	}

	/** Null when the file cannot be read or decoded. */
	private static Bitmap decode(String path, BitmapDisplayConfig.LoadDataListener listener, Bitmap.Config config,
			BitmapSize targetSize) {
		try {
			byte[] data;
			if (listener != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				FileInputStream in = new FileInputStream(path);
				try {
					listener.BufferLoaded(in, out);
				} finally {
					in.close();
				}
				data = out.toByteArray();
			} else {
				data = Files.readAllBytes(new File(path).toPath());
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sampleSize = 1;
			while (targetSize.getWidth() > 0 && targetSize.getHeight() > 0
					&& options.outWidth / (sampleSize * 2) >= targetSize.getWidth()
					&& options.outHeight / (sampleSize * 2) >= targetSize.getHeight())
				sampleSize *= 2;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			options.inPreferredConfig = config;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
