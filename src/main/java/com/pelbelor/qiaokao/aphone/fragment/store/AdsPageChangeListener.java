/*
 * Restarts the carousel's 3000 ms countdown whenever the ad pager reports a selected page, and
 * keeps adIndex on the visible page so the next tick advances from it.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class AdsPageChangeListener implements OnPageChangeListener {
	final StoreMainFragment owner;
	
	AdsPageChangeListener(StoreMainFragment fragment){
		owner=fragment;
	}
	
	@Override
	public void onPageSelected(int position) {
			owner.carouselHandler.removeMessages(1);
			owner.adIndex = position;
			owner.scheduleCarousel();		
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
