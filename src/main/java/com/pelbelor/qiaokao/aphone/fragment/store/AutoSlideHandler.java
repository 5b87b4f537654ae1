/*
 * Advances the StoreFragment banner on each MSG_AUTO_SLIDE message, moving both pager and
 * indicator to the next ad and wrapping to the first.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AutoSlideHandler extends Handler {
	static final int MSG_AUTO_SLIDE = 0x01;
	
	final StoreFragment owner;
	
	AutoSlideHandler(StoreFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTO_SLIDE:
			// This handler queues no follow-up message; only scheduleSlide does, which is called
			// from initBanner and from AdPageChangeListener.onPageSelected.
			owner.slideHandler.removeMessages(MSG_AUTO_SLIDE);
			int count = owner.ads.size();
			if (count > 0) {
				// An index equal to count restarts at 0; otherwise the modulo wraps, e.g. with 3
				// ads index 2 becomes 0.
				if (owner.adIndex == count) {
					owner.adIndex = 0;
				} else {
					owner.adIndex = (owner.adIndex + 1) % count;
				}
				owner.bannerHolder.bannerPager.setCurrentItem(owner.adIndex);
				owner.bannerHolder.bannerIndicator.setCurrentItem(owner.adIndex);
			}
			break;
		}
	}
}
