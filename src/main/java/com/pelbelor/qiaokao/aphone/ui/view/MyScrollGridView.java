/*
 * GridView that measures to the height of all its rows rather than to a height capped by its
 * parent.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyScrollGridView extends GridView {
	public MyScrollGridView(Context context) {
		super(context);
	}

	public MyScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Measures with an unbounded AT_MOST height so all rows are laid out.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by two so that it stays below the two bits a MeasureSpec uses
		// for its mode. The width spec passes through unchanged.
		super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						View.MeasureSpec.AT_MOST));
	}

}
