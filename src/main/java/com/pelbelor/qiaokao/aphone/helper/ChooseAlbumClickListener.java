/*
 * Closes the picker dialog first, then asks a gallery app for an image from external storage. The
 * activity, not the picker, gets the result, so its onActivityResult must handle code 101.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Choose from album" in the avatar dialog: the picked image's Uri comes back to the activity as
 * the result data of request code 101.
 */
class ChooseAlbumClickListener implements View.OnClickListener {
	final AvatarPicker picker;
	final Activity activity;

	ChooseAlbumClickListener(AvatarPicker picker, Activity activity) {
		this.picker = picker;
		this.activity = activity;
	}

	public void onClick(View view) {
		picker.dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 101);
	}
}
