/*
 * Wraps TutorPlayActivity.hideControls in a Runnable so hiding can be posted to run later.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

class HideControlsRunnable implements Runnable {
	
	final TutorPlayActivity activity;
	
	HideControlsRunnable(TutorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideControls();
	}
}
