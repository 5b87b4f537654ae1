/*
 * Holds the views of one book list row. ViewUtils.inject fills them from the annotated ids, and
 * the holder is kept as the row's tag so BookListAdapter can rebind a recycled row without new
 * lookups.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

@SuppressWarnings("unused")
class BookItemHolder {
	
	final BookListAdapter owner;
	
	@ViewInject(R.id.item_view)
	View itemView;
	
	@ViewInject(R.id.item_cover)
	ImageView coverImage;
	
	@ViewInject(R.id.item_name)
	TextView nameView;
	
	@ViewInject(R.id.item_sub_name)
	TextView subtitleView;
	
	@ViewInject(R.id.item_playing_count)
	TextView playCountView;
	
	@ViewInject(R.id.item_comment_count)
	TextView commentCountView;
	
	BookItemHolder(BookListAdapter adapter) {
		owner = adapter;
	}
}
