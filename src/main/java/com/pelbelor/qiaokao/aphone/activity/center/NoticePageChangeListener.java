/*
 * Keeps the tab radio buttons in step with the pager. Selecting page 0 or 1 checks the matching
 * tab, and reaching page 1 also hides the red dot. Other positions and the scroll callbacks do
 * nothing.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.support.v4.view.ViewPager;
import android.view.View;

class NoticePageChangeListener implements ViewPager.OnPageChangeListener {

	final MeNoticeMainActivity activity;

	NoticePageChangeListener(MeNoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				activity.tabOneButton.setChecked(true);
				break;



			case 1:
				activity.tabTwoButton.setChecked(true);
				activity.redDot.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
		}
	}
}
