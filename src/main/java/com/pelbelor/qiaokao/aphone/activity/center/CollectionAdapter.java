/*
 * Binds the activity's collection list to list rows, each showing time, thumbnail and title, plus
 * a teacher and video block for entries of type 3, and opens the entry through TutorVideoPresenter
 * when tapped. Row views are recycled through a CollectionViewHolder kept as the view's tag. The
 * list is read from the activity on each call rather than copied.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;

class CollectionAdapter extends BaseAdapter {
	final MeCollectionActivity activity;

	CollectionAdapter(MeCollectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a position
		// before the list exists.
		return activity.collectionList == null ? 0 : activity.collectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.um_item_me_collection, null);
			holder = new CollectionViewHolder(this);
			ViewUtils.inject(holder, convertView);
			// Keeping the holder in the tag lets a recycled convertView skip inflation and view
			// lookup on later binds.
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}

		CollectionEntity entity = activity.collectionList.get(position);
		holder.timeText.setText(entity.add_time_str);

		DownloadImageLoader.getInstance(activity).displayThumbnail(
				holder.thumbImage, entity.book_thum_image_id, entity.book_thum_image_url);

		holder.titleText.setText(entity.title);

		if(entity.type == 3) {
			// 视频
			holder.videoLayout.setVisibility(View.VISIBLE);
			DownloadImageLoader.getInstance(activity).displayThumbnail(
					holder.teacherAvatar, entity.video_teacher_avatar_id,
					entity.video_teacher_avatar_url);
			holder.teacherName.setText(entity.video_teacher_name);
			holder.videoDesc.setText(entity.video_des);
		} else {
			// Hiding the block again matters because a recycled row may have shown a type 3 entry
			// before.
			holder.videoLayout.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new CollectionItemClickListener(this, entity));
		return convertView;
	}
}
