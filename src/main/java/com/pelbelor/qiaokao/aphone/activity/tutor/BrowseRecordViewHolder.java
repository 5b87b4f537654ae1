/*
 * Holds the date header and title views of one browse record row; xUtils ViewUtils.inject fills
 * them from the annotated view ids.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class BrowseRecordViewHolder {
	
	final BrowseRecordAdapter adapter;
	
	public BrowseRecordViewHolder(BrowseRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@ViewInject(R.id.date)
	TextView dateView;
	@ViewInject(R.id.title)
	TextView titleView;
}
