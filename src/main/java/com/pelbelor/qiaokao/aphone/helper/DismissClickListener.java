/*
 * Closes the avatar chooser dialog held by the given AvatarPicker when its cancel button is
 * tapped.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AvatarPicker picker;

	DismissClickListener(AvatarPicker avatarPicker) {
		picker = avatarPicker;
	}

	public void onClick(View view) {
		picker.dialog.dismiss();
	}

}
