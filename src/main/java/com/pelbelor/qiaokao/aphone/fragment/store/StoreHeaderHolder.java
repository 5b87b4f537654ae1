/*
 * Holds the ad header's pager and page indicator, filled by ViewUtils.inject from the inflated
 * header view; the fragment and the carousel classes reach them through headerHolder.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.IconPageIndicator;
import com.pelbelor.qiaokao.aphone.R;

class StoreHeaderHolder{
	
	final StoreMainFragment owner;
	
	StoreHeaderHolder(StoreMainFragment fragment){
	owner=fragment;
	}
	
	@ViewInject(R.id.vp_ads)	ViewPager viewPager;
	@ViewInject(R.id.vpi_ads)	IconPageIndicator pageIndicator;
}
