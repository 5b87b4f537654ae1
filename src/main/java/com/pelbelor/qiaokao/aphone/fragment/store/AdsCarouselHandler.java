/*
 * Advances the ad carousel by one page when a message with what 1 arrives, wrapping to the first
 * ad after the last and moving the pager and its indicator together.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Handler;
import android.os.Message;

class AdsCarouselHandler extends Handler{
	
	final StoreMainFragment owner;
	
	AdsCarouselHandler(StoreMainFragment fragment){
		owner=fragment;
	}
	
	@Override
	public void dispatchMessage (Message msg){
		super.dispatchMessage(msg);
	}
		
	@Override
	public void handleMessage (Message msg){
		switch (msg.what) {
			case 1:
			// Drops any other queued tick so that only one advance is pending at a time.
			owner.carouselHandler.removeMessages(1);
			int count = owner.adsList.size();
			if (count > 0) {
				// 如果循环到最后一张，再次进来时，则重新开始，否则，继续往后
				if (owner.adIndex == count) {
					owner.adIndex = 0;
				} else {
					// For example, with count 3 and adIndex 2, (2 + 1) % 3 gives 0, the first ad.
					owner.adIndex = (owner.adIndex + 1) % count;
				}
				
				owner.headerHolder.viewPager.setCurrentItem(owner.adIndex);
				owner.headerHolder.pageIndicator.setCurrentItem(owner.adIndex);
			}
			break;
		}
	}	
}
