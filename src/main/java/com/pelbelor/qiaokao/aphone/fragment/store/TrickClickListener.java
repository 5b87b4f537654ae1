/*
 * Opens the trick detail screen for the trick captured when the listener was made. It passes the
 * trick's id, names and cover thumbnail id and URL, using the activity reached through
 * owner.owner.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.View;

import com.pelbelor.qiaokao.aphone.activity.trick.TrickDetailActivity;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

class TrickClickListener implements View.OnClickListener {
	
	final TrickListAdapter owner;
	
	private final TrickEntity trick;
	
	TrickClickListener(TrickListAdapter adapter, TrickEntity trick) {
		owner = adapter;
		this.trick = trick;
	}
	
	@Override
	public void onClick(View v) {
		TrickDetailActivity.launch(owner.owner.getActivity(), trick.trick_id, trick.name, trick.series_name, trick.cover_image_thum, trick.cover_image_thum_url);
	}
}
