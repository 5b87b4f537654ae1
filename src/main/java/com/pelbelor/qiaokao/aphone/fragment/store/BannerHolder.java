/*
 * Holds the banner pager and its indicator from the store header layout. ViewUtils.inject fills
 * both fields in StoreFragment.initBanner, so they are null before that call.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.IconPageIndicator;
import com.pelbelor.qiaokao.aphone.R;

@SuppressWarnings("unused")
class BannerHolder {
	
	final StoreFragment owner;
	
	@ViewInject(R.id.store_banner_pager)
	ViewPager bannerPager;
	
	@ViewInject(R.id.store_banner_indicator)
	IconPageIndicator bannerIndicator;
	
	BannerHolder(StoreFragment fragment) {
		owner = fragment;
	}
}
