package com.pelbelor.qiaokao.aphone.activity.tutor;

class ProgressThread extends Thread {
	
	final TutorPlayActivity activity;
	
	ProgressThread(TutorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only posts message 0 to progressHandler; the UI work runs on that handler's thread.
		activity.progressHandler.sendEmptyMessage(0);
	}
}
