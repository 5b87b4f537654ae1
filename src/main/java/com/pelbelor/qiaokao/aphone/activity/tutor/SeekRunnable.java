/*
 * Applies a delayed seek: it reads the bar's progress when it runs, not when it is posted, and
 * passes that to the activity's seekTo. Its fromUser argument receives SeekBarListener's atMax
 * flag, which is false where this runnable is created.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.widget.SeekBar;

class SeekRunnable implements Runnable {
	
	final SeekBarListener listener;

	private final SeekBar bar;

	private final boolean fromUser;

	SeekRunnable(SeekBarListener listener, SeekBar bar, boolean fromUser) {
		this.listener = listener;
		this.bar = bar;
		this.fromUser = fromUser;
	}

	@Override
	public void run() {
		listener.activity.seekTo(
				bar.getProgress(), fromUser);
	}
}
