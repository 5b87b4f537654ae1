/*
 * Keeps direct references to the views of one trick row, so an adapter can bind data to a recycled
 * row without searching its view tree again.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

/**
 * The fields stay null until ViewUtils.inject runs; itemView takes the row click.
 */
@SuppressWarnings("unused")
class StoreItemHolder {
	
	final TrickListAdapter owner;
	
	@ViewInject(R.id.item_view)
	View itemView;
	
	/**
	 * Uses item_trick_cover rather than the item_cover id of BookItemHolder, so the row layout
	 * must define the trick ids.
	 */
	@ViewInject(R.id.item_trick_cover)
	ImageView coverImage;
	
	@ViewInject(R.id.item_title)
	TextView titleView;
	
	@ViewInject(R.id.item_subtitle)
	TextView subtitleView;
	
	@ViewInject(R.id.item_price)
	TextView priceView;
	
	@ViewInject(R.id.item_playing_count)
	TextView playCountView;
	
	@ViewInject(R.id.item_comment_count)
	TextView commentCountView;
	
	StoreItemHolder(TrickListAdapter adapter) {
		owner = adapter;
	}
}
