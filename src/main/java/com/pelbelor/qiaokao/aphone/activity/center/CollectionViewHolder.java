/*
 * Holds the views of one collection row, filled by ViewUtils.inject from the @ViewInject ids. The
 * time, thumbnail and title views serve every entry, while videoLayout and the avatar, name and
 * description views are shown only for video entries.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.ui.photoview.CircularImage;

public class CollectionViewHolder {
	final CollectionAdapter adapter;

	// 图书
	@ViewInject(R.id.timeText)
	TextView timeText;

	@ViewInject(R.id.thumbImage)
	ImageView thumbImage;

	@ViewInject(R.id.titleText)
	TextView titleText;

	// 视频
	@ViewInject(R.id.videoLayout)
	RelativeLayout videoLayout;

	@ViewInject(R.id.avatarImage)
	CircularImage teacherAvatar;

	@ViewInject(R.id.teacherName)
	TextView teacherName;

	@ViewInject(R.id.videoDesc)
	TextView videoDesc;

	public CollectionViewHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}
}
