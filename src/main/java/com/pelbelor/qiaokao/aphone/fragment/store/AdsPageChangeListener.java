package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.bm;

class AdsPageChangeListener implements bm {
	final StoreMainFragment owner;
	
	AdsPageChangeListener(StoreMainFragment fragment){
		owner=fragment;
	}
	
	@Override
	public void a(int position) {
			owner.carouselHandler.removeMessages(1);
			owner.adIndex = position;
			owner.scheduleCarousel();		
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {		
	}

	@Override
	public void b(int state) {
		
	}
}
