package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.bm;

class AdPageChangeListener implements bm {
	
	final StoreFragment owner;
	
	AdPageChangeListener(StoreFragment o) {
		owner = o;
	}

	@Override
	public void a(int position) {
		owner.slideHandler.removeMessages(AutoSlideHandler.MSG_AUTO_SLIDE);
		owner.adIndex = position;
		owner.scheduleSlide();
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {}

	@Override
	public void b(int state) {}
}
