package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.os.Handler;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		
	final TutorPlayActivity activity;
	
	private int lastProgress;
	
	SeekBarListener(TutorPlayActivity activity) {
		this.activity = activity;
		lastProgress = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.currentTimeText.setText(activity.formatTime(progress));
		if (fromUser) {
			activity.cancelHideControls();
			// A drag starting within 200 ms of the previous touch snaps back to lastProgress.
			if (activity.startTimestamp < 200) {
				seekBar.setProgress(lastProgress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		lastProgress = seekBar.getProgress();
		// This is the gap since the previous touch start. Touches at 1000 and 1500 ms give 500.
		activity.startTimestamp = System.currentTimeMillis() - activity.progressTimestamp;
		activity.progressTimestamp = System.currentTimeMillis();
		activity.seekState = SeekState.SEEKING;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A release under 800 ms after the previous touch does not seek, and the state returns to
		// INIT.
		if (activity.startTimestamp < 800) {
			activity.seekState = SeekState.INIT;
		} else {
			// A release at max stops playback and resets progress to 0.
			boolean flag = (seekBar.getMax() == seekBar.getProgress());
			if(flag){
				activity.seekState = SeekState.SEEK_STOP;
				seekBar.setProgress(0);
			}else{
				activity.seekState=SeekState.SEEK_UP;
				seekBar.setProgress(seekBar.getProgress());
			
				// While playing, config is set up first and the seek applies 100 ms later; when
				// paused, it applies at once.
				if(activity.state == PlayState.PLAYING){
					activity.setupPlayerConfig();
					new Handler().postDelayed(new SeekRunnable(this, seekBar, flag), 100);
				}
				else{
					activity.seekTo(seekBar.getProgress(), flag);
				}
			}
		}
	}
}
