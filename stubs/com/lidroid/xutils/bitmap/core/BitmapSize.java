// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.bitmap.core;

/** A width and height in pixels; ZERO means no limit. */
public class BitmapSize {
	public static final BitmapSize ZERO = new BitmapSize(0, 0);

	private final int width;
	private final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Both sides divided by sampleSize (e.g. 1080x1920 scaled down by 2 is 540x960). */
	public BitmapSize scaleDown(int sampleSize) {
		return new BitmapSize(width / sampleSize, height / sampleSize);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
