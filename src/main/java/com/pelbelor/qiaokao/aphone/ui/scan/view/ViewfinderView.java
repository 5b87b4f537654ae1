/*
 * onDraw lays a semi-transparent mask in four rectangles around a centred square, then outlines
 * the square. drawViewfinder only asks for a redraw.
 */
package com.pelbelor.qiaokao.aphone.ui.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview around a centred square frame that shows where to hold the code.
 */
public final class ViewfinderView extends View {

	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF00C000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth(), height = getHeight();
		// The square is three quarters of the shorter side. On 1080x1920 that gives size 810, left
		// 135 and top 555.
		int size = Math.min(width, height) * 3 / 4;
		int left = (width - size) / 2, top = (height - size) / 2;
		int right = left + size, bottom = top + size;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Top band, left and right strips, then the bottom band; together they cover everything
		// except the square.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		// A 2 dp stroke, scaled to pixels and centred on the square's edge.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
