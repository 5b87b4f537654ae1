/*
 * onDraw fills a circle with a BitmapShader whose matrix scales and centres the drawable's bitmap.
 * The circle is sized from the full view, so padding and scaleType play no part. paint and matrix
 * are reused on every draw, and only the shader is made anew.
 */
package com.pelbelor.qiaokao.aphone.ui.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: a bitmap is scaled to cover the view (centre crop) and drawn inside the largest
 * centred circle. Other drawables are drawn as a plain ImageView would.
 */
public class CircularImage extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		int width = getWidth(), height = getHeight();
		// Non-bitmap drawables, an empty view or no drawable at all fall back to ImageView's own
		// drawing.
		if (bitmap == null || width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}
		// The larger ratio makes the image cover both sides. Example: a 100x100 view with a
		// 200x100 bitmap gives scale max(0.5, 1) = 1 and a shift of (100-200)/2 = -50, so the
		// middle 100 columns show.
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
		// With cover scaling the circle lies inside the scaled bitmap, so CLAMP's stretched edges
		// are not reached.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// The radius is half the shorter side, so a non-square view shows the largest circle that
		// fits.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
	}
}
