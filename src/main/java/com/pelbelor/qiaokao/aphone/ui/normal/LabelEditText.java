/*
 * An EditText subclass with no behaviour of its own: both constructors only pass their arguments
 * to EditText.
 */
package com.pelbelor.qiaokao.aphone.ui.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the login, register and password forms. Callers use it as a plain EditText.
 */
public class LabelEditText extends EditText {

	public LabelEditText(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this constructor, so the XML attributes still reach EditText.
	 */
	public LabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
