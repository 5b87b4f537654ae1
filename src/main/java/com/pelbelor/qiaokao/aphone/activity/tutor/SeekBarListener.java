/*
 * Handles drags on the player seek bar, using the time between touch starts to reject quick repeat
 * touches. Touches 150 ms apart snap the bar back to where the drag began and end with state INIT;
 * touches 500 ms apart move the bar but release without seeking; touches 1000 ms apart release
 * into a seek. Releasing at the maximum instead sets SEEK_STOP and rewinds the bar to 0.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.os.Handler;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		
	final TutorPlayActivity activity;
	
	/**
	 * Progress at the start of the current touch, used to undo drags made by rapid repeat touches.
	 */
	private int lastProgress;
	
	SeekBarListener(TutorPlayActivity activity) {
		this.activity = activity;
		lastProgress = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The time label follows every progress change, including ones set from code.
		activity.currentTimeText.setText(activity.formatTime(progress));
		if (fromUser) {
			activity.cancelHideControls();
			if (activity.touchInterval < 200) {
				seekBar.setProgress(lastProgress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		lastProgress = seekBar.getProgress();
		// Measured between starts of consecutive touches, which is why it is computed before
		// lastTouchTime is overwritten.
		activity.touchInterval = System.currentTimeMillis() - activity.lastTouchTime;
		activity.lastTouchTime = System.currentTimeMillis();
		activity.seekState = SeekState.SEEKING;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.touchInterval < 800) {
			activity.seekState = SeekState.INIT;
		} else {
			boolean atMax = (seekBar.getMax() == seekBar.getProgress());
			if(atMax){
				activity.seekState = SeekState.SEEK_STOP;
				seekBar.setProgress(0);
			}else{
				activity.seekState=SeekState.SEEK_UP;
				seekBar.setProgress(seekBar.getProgress());
			
				// While playing, the loading snapshot shows first and the seek applies 100 ms later;
				// when paused, it applies at once.
				if(activity.state == PlayState.PLAYING){
					activity.showLoadingSnapshot();
					new Handler().postDelayed(new SeekRunnable(this, seekBar, atMax), 100);
				}
				else{
					activity.seekTo(seekBar.getProgress(), atMax);
				}
			}
		}
	}
}
