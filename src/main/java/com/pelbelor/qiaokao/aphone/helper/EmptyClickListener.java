/*
 * Dialog button listener with an empty body, so tapping that button only closes the dialog.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.content.DialogInterface;

//该类是作为showDialog时，参数补位，实际作用无。
class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
