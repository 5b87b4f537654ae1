/*
 * Adapts StoreFragment's books list to the store ListView, reading owner.books on every call so
 * the fragment can swap in a new list and just call notifyDataSetChanged. getView inflates a row
 * only when none is recycled and keeps its BookItemHolder as the tag. It then rebinds every field
 * for the current book, including the type tag and the click listener.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;

import zhl.common.utils.StorageUtils;

class BookListAdapter extends BaseAdapter {
	
	final StoreFragment owner;
	
	BookListAdapter(StoreFragment fragment) {
		owner = fragment;
	}
	
	public BookEntity getBook(int position) {
		return owner.books.get(position);
	}
	
	/**
	 * A null list counts as empty, so the list shows no rows instead of failing.
	 */
	@Override
	public int getCount() {
		return owner.books == null ? 0 : owner.books.size();
	}

	@Override
	public Object getItem(int position) {
		return getBook(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		Drawable tag;
		
		BookItemHolder holder;
		if (view == null) {
			view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.layout_store_list_item, null);
			holder = new BookItemHolder(this);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (BookItemHolder) view.getTag();
		}
		
		BookEntity book = getBook(position);
		
		DownloadImageLoader.getInstance(owner.getActivity()).displayThumbnail(holder.coverImage, book.cover_image_thum, book.cover_image_thum_url);		
		holder.nameView.setText(book.name);
		tag = null;
		// Type 1 shows the tutor tag and type 2 the senior tutor tag; any other type shows none.
		if (book.type == 1) {
			tag = owner.getResources().getDrawable(R.drawable.store_list_tag_tutor);
		} else if (book.type == 2) {
			tag = owner.getResources().getDrawable(R.drawable.store_list_tag_senior_tutor);
		}
		if (tag != null) {
			// setCompoundDrawables draws a drawable within its bounds, so the bounds are set to
			// its minimum size first.
			tag.setBounds(0, 0, tag.getMinimumWidth(), tag.getMinimumHeight());
		}
		// Set on every bind, so a recycled row drops the tag of the book it showed before.
		holder.nameView.setCompoundDrawables(null, null, tag, null);
		// Falls back to grade_name when StorageUtils reports series_name empty.
		holder.subtitleView.setText(StorageUtils.isEmpty((Object) book.series_name).booleanValue() ? book.grade_name : book.series_name);
		holder.commentCountView.setText(book.comment_count_str);
		holder.playCountView.setText(book.play_count_str);
		// A new listener on each bind ties the row to the book it now shows, not the one it held
		// before recycling.
		holder.itemView.setOnClickListener(new BookClickListener(this, book));
		
		return view;
	}
}
