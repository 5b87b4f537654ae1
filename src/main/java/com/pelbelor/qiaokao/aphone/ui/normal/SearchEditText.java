/*
 * An EditText subclass with no behaviour of its own: both constructors only pass their arguments
 * to EditText.
 */
package com.pelbelor.qiaokao.aphone.ui.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search box of the book and school search screens. Callers search from its text watchers.
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor, so the XML attributes still reach EditText.
	 */
	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
