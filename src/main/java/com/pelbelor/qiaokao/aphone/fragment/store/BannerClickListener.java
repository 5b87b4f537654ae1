/*
 * Starts AdvertiseActivity with the title and address of the banner ad bound to this listener,
 * using the StoreFragment activity reached through the adapter's owner.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.View;

import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;

class BannerClickListener implements View.OnClickListener {
	
	private final StoreAdsEntity ad;
	
	final BannerPagerAdapter owner;
	
	BannerClickListener(BannerPagerAdapter adapter, StoreAdsEntity ad) {
		owner = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		AdvertiseActivity.start(owner.owner.getActivity(), ad.title, ad.address);
	}
}
