/*
 * Sets the control panel VISIBLE when its show animation ends; start and repeat events are
 * ignored. Together with HideControlsAnimationListener, it keeps the panel's visibility in step
 * with where each animation ends.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;
import android.view.animation.Animation;

class ShowControlsAnimationListener implements Animation.AnimationListener {
	
	final TutorPlayActivity activity;
	
	ShowControlsAnimationListener(TutorPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.controlPanel.setVisibility(View.VISIBLE);
	}
	
}
