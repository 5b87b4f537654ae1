/*
 * Handles keys for DownloadDialog: a Back key-down cancels the group's downloads and dismisses the
 * dialog, and every key event is reported as consumed.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final DownloadDialog dialog;

	DialogKeyListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.dialog.releaseDownloader();
			this.dialog.dismiss();
		}
		return true;
	}
}
