/*
 * Restarts the players of the handler's activity and only then marks its state PLAYING, after the
 * delay PlayHandler posts it with.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

class ResumePlayRunnable implements Runnable {
	
	final PlayHandler handler;

	ResumePlayRunnable(PlayHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.startPlayers();
		handler.activity.state = PlayState.PLAYING;
	}
}
