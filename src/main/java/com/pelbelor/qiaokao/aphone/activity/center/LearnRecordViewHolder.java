/*
 * Holds the views of one learning-record row, filled by ViewUtils.inject from the @ViewInject ids.
 * Unlike the collection holder it has no video container, so the avatar, name and description
 * views are filled on every row.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class LearnRecordViewHolder {
	final LearnRecordAdapter adapter;

	// 图书
	@ViewInject(R.id.timeText)
	TextView timeText;

	@ViewInject(R.id.thumbImage)
	ImageView thumbImage;

	@ViewInject(R.id.titleText)
	TextView titleText;

	@ViewInject(R.id.avatarImage)
	ImageView teacherAvatar;

	@ViewInject(R.id.teacherName)
	TextView teacherName;

	@ViewInject(R.id.videoDesc)
	TextView videoDesc;

	public LearnRecordViewHolder(LearnRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
