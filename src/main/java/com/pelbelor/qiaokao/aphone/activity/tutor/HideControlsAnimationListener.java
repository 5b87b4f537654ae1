/*
 * Sets the player control panel to GONE only once its hide animation ends, so the panel stays on
 * screen while it animates out; start and repeat events are ignored.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;
import android.view.animation.Animation;

class HideControlsAnimationListener implements Animation.AnimationListener {
	
	final TutorPlayActivity activity;
	
	HideControlsAnimationListener(TutorPlayActivity activity) {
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
		activity.controlPanel.setVisibility(View.GONE);
	}
	
}
