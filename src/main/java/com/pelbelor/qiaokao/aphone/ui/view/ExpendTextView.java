/*
 * TextView that, after its first layout with more than one line, clamps itself to a shared line
 * limit. Taps on the text or on an attached toggle then animate it between that limit and its full
 * line count. The layout listener sets the state and creates the handler, and a tap picks the up
 * or down thread by state. The threads post line limits that the handler applies on the UI thread.
 * An optional word view mirrors the toggle's visibility and selected flag.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

public class ExpendTextView extends TextView {
	/**
	 * Stays null until initHandler runs, which happens only when the text exceeds the limit.
	 */
	Handler expendHandler;
	View expendClickView;
	TextView expendWordView;
	/**
	 * Set after the first measured multi-line layout, so the layout listener measures only once.
	 */
	public boolean expanded = false;
	int lineCount = 0;
	/**
	 * Static, so one limit is shared by every ExpendTextView.
	 */
	static int expendMaxLines = 1;
	// 0 = not expandable, 1 = collapsed, 2 = expanded
	int expendState = 0;

	public ExpendTextView(Context context) {
		super(context);
		setupLayoutListener();
	}

	public ExpendTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayoutListener();
	}

	public ExpendTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayoutListener();
	}

	final void initHandler()
	{
		this.expendHandler = new ExpendLineHandler(this);
	}

	private void bindClickListeners() {
		if (expendClickView != null)
			expendClickView.setOnClickListener(new ExpendClickViewListener(this));

		setOnClickListener(new ExpendTextClickListener(this));
	}

	final void animateLines()
	{
		if (this.expendState == 1)
		    new ExpendUpThread(this).start();
		else if (this.expendState  == 2)
			new ExpendDownThread(this).start();
	}

	public void setupLayoutListener() {
		getViewTreeObserver().addOnGlobalLayoutListener(new ExpendLayoutListener(this));
	}

	public void setExpendClickView(View expendClickView) {
		this.expendClickView = expendClickView;
		bindClickListeners();
	}

	/** The toggle's word: shown with the toggle, 展开 while collapsed and 收起 while expanded. */
	public void setExpendWordView(TextView expendWordView) {
		this.expendWordView = expendWordView;
		showExpendWord();
	}

	final void showExpendWord() {
		if (expendWordView != null && expendClickView != null) {
			expendWordView.setVisibility(expendClickView.getVisibility());
			expendWordView.setText(expendClickView.isSelected() ? R.string.store_fold : R.string.store_unfold);
		}
	}

	public void setExpendEnabled(boolean expendEnabled)
	{
		// Passing true changes nothing. Passing false also stops taps from expanding or collapsing.
		if (!expendEnabled)
		{
			this.expendState = 0;
			// MAX_VALUE removes the line limit. INVISIBLE keeps the toggle's space.
			setMaxLines(Integer.MAX_VALUE);
			if (this.expendClickView != null) {
				this.expendClickView.setVisibility(View.INVISIBLE);
			}
			showExpendWord();
			postInvalidate();
		}
	}

	public void setExpendMaxLines(int maxLine)
	{
		// Writing the static field changes the limit for all instances. It is read at the next
		// measurement or animation, so a view that is already clamped keeps its current maxLines.
		this.expendMaxLines = maxLine;
	}
}
