/*
 * Serves the activity's prebuilt fragments list to the pager by position, with the list size as
 * the page count. The list must therefore be filled before the pager asks for pages.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class NoticePagerAdapter extends FragmentPagerAdapter {

	final MeNoticeMainActivity activity;

	public NoticePagerAdapter(MeNoticeMainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {

		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {

		return activity.fragments.size();
	}
}
