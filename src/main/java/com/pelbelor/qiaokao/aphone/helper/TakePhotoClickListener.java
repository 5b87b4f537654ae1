/*
 * Closes the dialog, makes sure the photo's folder exists, then starts the camera with a file Uri
 * as its output. The image is then read from that path, not from the result Intent.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * "Take photo" in the avatar dialog: the camera writes to AvatarPicker.tempPhotoPath, and the
 * result comes back to the activity with request code 102.
 */
class TakePhotoClickListener implements View.OnClickListener {
	final AvatarPicker picker;
	final Activity activity;

	TakePhotoClickListener(AvatarPicker picker, Activity activity) {
		this.picker = picker;
		this.activity = activity;
	}

	public void onClick(View view) {
		picker.dialog.dismiss();
		File photo = new File(AvatarPicker.tempPhotoPath);
		// mkdirs creates any missing parent folders. Its false result when the folder already
		// exists is ignored, which is harmless.
		photo.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, 102);
	}
}
