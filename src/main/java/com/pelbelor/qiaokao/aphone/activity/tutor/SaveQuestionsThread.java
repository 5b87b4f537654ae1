/*
 * Posts one message to the activity's handler from a background thread, so the save work runs on
 * the thread the handler belongs to.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

class SaveQuestionsThread extends Thread {
	
	final TutorQuestionSelectActivity activity;
	
	SaveQuestionsThread(TutorQuestionSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// SaveHandler ignores the value 1 and saves on any message.
		activity.handler.sendEmptyMessage(1);
	}
}
