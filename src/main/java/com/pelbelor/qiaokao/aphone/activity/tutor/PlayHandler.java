package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.os.Handler;
import android.os.Message;

import com.pelbelor.qiaokao.aphone.c.LoadingDialogFragment;

class PlayHandler extends Handler {
	
	final TutorPlayActivity activity;

	PlayHandler(TutorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading snapshot is shown only when no loading dialog is showing; players restart
		// 100 ms later either way.
		if (!LoadingDialogFragment.isShowing) {
			activity.showLoadingSnapshot();
		}
		new Handler().postDelayed(new ResumePlayRunnable(this), 100);
	}
}
