/*
 * Draws a column of page numbers and turns touches into page selections. setLetterSets stores the
 * count and redraws. onDraw splits the height into equal slots and skips labels that would
 * overlap. onTouchEvent maps the finger's y to a slot and stores it in choose, which onDraw paints
 * red, then tells the listener. choose is the state shared by drawing and touching, and it goes
 * back to 0 on release.
 */
package com.pelbelor.qiaokao.aphone.ui.normal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical page index: entries 1..pageCount share the height evenly. Touching or dragging reports
 * the 1-based entry under the finger once per change; lifting the finger reports the release.
 * When the labels would overlap, only every n-th one is drawn, but every entry can be touched.
 */
public class MySideBar extends View {

	/**
	 * At 0 nothing is drawn and touches are not consumed.
	 */
	private int pageCount = 0;
	// 当前触摸的页码，0 表示没有
	private int choose = 0;
	private OnTouchingLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MySideBar(Context context) {
		super(context);
		init();
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 12 is in dp and is scaled by density to pixels, so labels keep the same physical size on
		// every screen.
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterSets(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount <= 0) {
			return;
		}
		float slot = (float) getHeight() / pageCount;
		// Each drawn label needs 1.2 text heights. Example: text 36px, height 600 and pageCount 50
		// give slot 12 and 43.2/12 = 3.6, so step is 4 and labels 1, 5, 9… are drawn.
		int step = Math.max(1, (int) Math.ceil(paint.getTextSize() * 1.2f / slot));
		for (int i = 0; i < pageCount; i += step) {
			paint.setColor(i + 1 == choose ? Color.RED : Color.DKGRAY);
			// The baseline is the slot middle plus half the text size, which roughly centres the
			// digits in their slot.
			canvas.drawText(String.valueOf(i + 1), getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch reach other views; a zero height would also break the
		// division below.
		if (pageCount <= 0 || getHeight() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = 0;
			if (listener != null) {
				listener.onTouchReleased();
			}
		} else {
			// Example: height 600, pageCount 50, y 125 gives 125/600*50 = 10.4, truncated to 10,
			// +1 = 11. The clamp keeps a drag above or below the view at 1 or pageCount.
			int section = Math.max(1, Math.min(pageCount, (int) (event.getY() / getHeight() * pageCount) + 1));
			// Only a change is reported, so moving within one slot does not call the listener
			// again.
			if (section != choose) {
				choose = section;
				if (listener != null) {
					listener.onLetterSelected(section);
				}
			}
		}
		invalidate();
		// Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
		return true;
	}
}
