/*
 * Binds the activity's learning records to list rows grouped under day headers. A row shows its
 * date label only when its add_time_str differs from the row above, so each day's records must be
 * adjacent in the list. Each row also shows a thumbnail, a title and teacher details. A per-row
 * listener hands the record to TutorVideoPresenter.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

class LearnRecordAdapter extends BaseAdapter {

	final MeLearnRecordActivity activity;

	LearnRecordAdapter(MeLearnRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return activity.recordList == null ? 0 : activity.recordList.size();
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
		LearnRecordViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.um_item_me_learn_record, null);
			holder = new LearnRecordViewHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (LearnRecordViewHolder) convertView.getTag();
		}

		LearningRecordEntity entity = activity.recordList.get(position);

		// The first row always gets a header, and later rows compare with the previous record. For
		// example, add_time_str values A, A, B put a header on rows 0 and 2 and none on row 1.
		if(position == 0) {
			// 默认显示
			if(UiUtils.isSameDay(entity.add_time)) {
				holder.timeText.setText("今天");
			} else if(UiUtils.isYesterday(entity.add_time)) {
				holder.timeText.setText("昨天");
			} else {
				holder.timeText.setText(entity.add_time_str);
			}

			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			// The header test compares date strings. The label itself is chosen from add_time,
			// which UiUtils checks against today and yesterday before falling back to the string.
			String lastTime = activity.recordList.get(position - 1).add_time_str;
			if(!entity.add_time_str.equals(lastTime)) {
				if(UiUtils.isSameDay(entity.add_time)) {
					holder.timeText.setText("今天");
				} else if(UiUtils.isYesterday(entity.add_time)) {
					holder.timeText.setText("昨天");
				} else {
					holder.timeText.setText(entity.add_time_str);
				}

				holder.timeText.setVisibility(View.VISIBLE);
			} else {
				// Hiding is required because a recycled view may still show a header from an
				// earlier row.
				holder.timeText.setVisibility(View.GONE);
			}
		}

		// 图书
		if(entity.trick_id != 0) {
			// The trick thumbnail wins when both ids are set. When both are 0, the placeholder
			// shows.
			DownloadImageLoader.getInstance(activity).displayThumbnail(
					holder.thumbImage, entity.trick_thum_image_id, entity.trick_thum_image_url);

		} else if(entity.book_id != 0) {
			DownloadImageLoader.getInstance(activity).displayThumbnail(
					holder.thumbImage, entity.book_thum_image_id, entity.book_thum_image_url);
		} else {
			// Setting the placeholder explicitly also clears a thumbnail left over in a recycled
			// view.
			holder.thumbImage.setImageResource(R.drawable.home_image_placeholder);
		}

		holder.titleText.setText(entity.title);

		// 视频
		// Video fields are bound on every row, whatever the record holds.
		DownloadImageLoader.getInstance(activity).displayThumbnail(holder.teacherAvatar,
				entity.video_teacher_avatar_id, entity.video_teacher_avatar_url);
		holder.teacherName.setText(entity.video_teacher_name);
		holder.videoDesc.setText(entity.video_des);

		convertView.setOnClickListener(new LearnRecordItemClickListener(this, entity));
		return convertView;
	}
}
