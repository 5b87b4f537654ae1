/*
 * Shows a loaded bitmap in the target ImageView and then sets the view's tag to the long given at
 * construction. When loading fails, the view is left as it was.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 图片加载回调：加载成功后显示图片并给控件设置标签
 */
class TagImageCallback extends BitmapLoadCallBack<View>
{
	final DownloadImageLoader owner;
	private final long viewTag;

	TagImageCallback(DownloadImageLoader owner, long viewTag) {
		this.owner = owner;
		this.viewTag = viewTag;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
	{
		// The container is cast to ImageView, so any other view type throws ClassCastException.
		this.showBitmap((ImageView) container, uri, bitmap, config, from);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable)
	{
		this.showDrawable((ImageView) container, uri, drawable);
	}

	public void showBitmap(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
	{
		// A null view or bitmap skips both the image and the tag, so only views that received a
		// bitmap carry the tag.
		if (container != null && bitmap != null)
		{
			container.setImageBitmap(bitmap);
			// The long is boxed, so getTag returns a Long.
			container.setTag(viewTag);
		}
	}

	public void showDrawable(ImageView container, String uri, Drawable drawble)
	{

	}
}
