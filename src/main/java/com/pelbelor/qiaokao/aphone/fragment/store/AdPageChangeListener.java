/*
 * Keeps StoreFragment's banner timer in step with page changes. A selected page cancels the
 * pending auto slide, becomes adIndex and restarts the 3 second countdown.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class AdPageChangeListener implements OnPageChangeListener {
	
	final StoreFragment owner;
	
	AdPageChangeListener(StoreFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		owner.slideHandler.removeMessages(AutoSlideHandler.MSG_AUTO_SLIDE);
		// Recording the position makes the next auto slide advance from the page the user reached,
		// not from the old index.
		owner.adIndex = position;
		owner.scheduleSlide();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
