/*
 * Opens the tutor video for one browse record when its row is tapped, passing the activity's
 * current book together with the record to TutorVideoPresenter.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.TutorVideoPresenter;

class BrowseRecordClickListener implements View.OnClickListener {
	
	final BrowseRecordAdapter adapter;

	private final BrowseRecordEntity record;

	BrowseRecordClickListener(BrowseRecordAdapter adapter, BrowseRecordEntity record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		// adapter.activity.book is read at click time, so the book used is whatever the activity
		// holds when the tap happens.
		TutorVideoPresenter.getInstance(adapter.activity).openFromBrowseRecord(adapter.activity.book, record);
	}
}
