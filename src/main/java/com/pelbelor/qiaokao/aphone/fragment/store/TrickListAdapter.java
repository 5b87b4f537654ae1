/*
 * Binds each TrickEntity in the fragment's trickList to a row, reading the list on every call so
 * that a replaced list appears after notifyDataSetChanged. Rows reuse a StoreItemHolder stored as
 * the view's tag, and each bind attaches a new TrickClickListener for that trick.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

class TrickListAdapter extends BaseAdapter{
	
	final StoreMainFragment owner;
	
	TrickListAdapter(StoreMainFragment fragment){
		super();
		owner=fragment;
	}
	
	public TrickEntity getTrick(int position) {
		return owner.trickList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return owner.trickList == null ? 0 : owner.trickList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTrick(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreItemHolder holder = null;
		// New rows are inflated and injected once; recycled rows reuse the holder in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(
					R.layout.store_main_trick_item, null);
			holder = new StoreItemHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StoreItemHolder) convertView.getTag();
		}

		TrickEntity trick = getTrick(position);

		holder.titleView.setText(trick.name);
		holder.subtitleView.setText(trick.series_name);
		holder.priceView.setText(trick.recommend_content);

		holder.playCountView.setText(trick.play_count_str);
		holder.commentCountView.setText(trick.comment_count_str);

		DownloadImageLoader.getInstance(owner.getActivity()).displayThumbnail(
				holder.coverImage, trick.cover_image_thum,
				trick.cover_image_thum_url);

		// A new listener on each bind makes a recycled row open its current trick, not the one it
		// first showed.
		holder.itemView.setOnClickListener(new TrickClickListener(this,trick));
		return convertView;
	}
}
