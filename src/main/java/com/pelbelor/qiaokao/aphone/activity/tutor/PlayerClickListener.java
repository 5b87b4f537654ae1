/*
 * Toggles the player control panel on tap and ignores taps within 500 ms of the last accepted one.
 * For example, taps at 0 ms and 300 ms count once, and a third at 600 ms toggles again. Showing
 * the panel schedules auto-hide only while playing; hiding it cancels any pending auto-hide.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
	
	final TutorPlayActivity activity;
	
	PlayerClickListener(TutorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((System.currentTimeMillis() - activity.lastPanelTapTime) >= 500) {
			activity.lastPanelTapTime = System.currentTimeMillis();
			if (activity.controlPanel.isShown()) {
				activity.hideControls();
				activity.cancelHideControls();
			} else {
				activity.showControls();
				if (activity.state == PlayState.PLAYING) {
					activity.scheduleHideControls();
				}
			}
		}
	}
}
