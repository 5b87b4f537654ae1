/*
 * Supplies the rows of BookSearchActivity's search results, reading either its book list or its
 * trick list according to the activity's searchType (1 or 2). getCount and getItem pick the list,
 * and getView maps either entity onto the same row fields (name, cover, tag icon, subtitle,
 * counts) before filling a ResultViewHolder. Each bound row gets a ResultClickListener that holds
 * its position and looks the item up again through getItem when tapped. Any other searchType gives
 * an empty list.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

import zhl.common.utils.StorageUtils;

public class BookSearchAdapter extends BaseAdapter {
	/**
	 * The adapter holds no data of its own: searchType and both lists are read from the activity
	 * on every call, so changes there reach the screen only after notifyDataSetChanged.
	 */
	final BookSearchActivity activity;

	public BookSearchAdapter(BookSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		if (activity.searchType == 1) {
			return activity.bookEntities.size();
		}
		if (activity.searchType == 2) {
			return activity.trickEntities.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (activity.searchType == 1) {
			return activity.bookEntities.get(position);
		}
		if (activity.searchType == 2) {
			return activity.trickEntities.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; BaseAdapter's default
		// hasStableIds of false keeps the list from relying on them.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResultViewHolder holder;
		// A new row is inflated and its views bound into a holder once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate( R.layout.activity_store_search_item, null);
			holder = new ResultViewHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ResultViewHolder) convertView.getTag();
		}
		// 1: question pack, 2: test set, 3: trick
		int type = 1;
		String name = "";
		long coverThumb = 0;
		String coverThumbUrl = "";
		String commentCount = "";
		String playCount = "";
		String subtitle = "";
		// Book rows take their type from the entity, while trick rows are forced to 3. The
		// subtitle prefers the series name and falls back to the grade name when StorageUtils
		// reports the series name empty.
		if (activity.searchType == 1) {
			BookEntity book = (BookEntity) getItem(position);
			name = book.name;
			coverThumb = book.cover_image_thum;
			coverThumbUrl = book.cover_image_thum_url;
			type = book.type;
			commentCount = book.comment_count_str;
			playCount = book.play_count_str;
			subtitle = StorageUtils.isEmpty( book.series_name) ? book.grade_name : book.series_name;
		} else if (activity.searchType == 2) {
			TrickEntity trick = (TrickEntity) getItem(position);
			name = trick.name;
			coverThumb = trick.cover_image_thum;
			coverThumbUrl = trick.cover_image_thum_url;
			type =  3;
			commentCount = trick.comment_count_str;
			playCount = trick.play_count_str;
			subtitle = trick.series_name;
		}
		// The cover is requested by both its thumbnail id and its URL.
		DownloadImageLoader.getInstance(activity.context).displayThumbnail(holder.cover, coverThumb, coverThumbUrl);
		holder.name.setText(name);
		// A type outside 1 to 3 leaves tagDrawable null, and the name's compound drawables are
		// then left untouched.
		Drawable tagDrawable = null;
		if ( type == 1)
			tagDrawable = activity.getResources().getDrawable(R.drawable.store_question_pack_tag);
		else if ( type == 2)
			tagDrawable = activity.getResources().getDrawable(R.drawable.store_question_test_tag);
		else if ( type == 3)
			tagDrawable = activity.getResources().getDrawable(R.drawable.search_item_trick_tag);
		if ( tagDrawable != null) {
			// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
			// to its minimum; for example a 40x20 minimum gives a 40x20 icon to the right of the
			// name.
			tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
			holder.name.setCompoundDrawables(null, null, tagDrawable, null);
		}
		holder.subtitle.setText(subtitle);
		holder.commentCount.setText(commentCount);
		holder.playCount.setText(playCount);
		// A new listener is set on every bind because a recycled root must point at the position
		// it now shows.
		holder.root.setOnClickListener( new ResultClickListener(this, position));
		return convertView;
	}
}
