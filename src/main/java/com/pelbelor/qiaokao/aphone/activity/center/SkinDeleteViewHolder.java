/*
 * Holds the name, badge and delete-button views of one skin-delete row, filled by ViewUtils.inject
 * from the @ViewInject ids. The click listener reads deleteButton from it.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class SkinDeleteViewHolder {
	final SkinDeleteAdapter adapter;

	@ViewInject(R.id.nameText)
	public TextView nameText;

	@ViewInject(R.id.badgeImage)
	public ImageView badgeImage;

	@ViewInject(R.id.image)
	public ImageView deleteButton;

	public SkinDeleteViewHolder(SkinDeleteAdapter adapter) {
		this.adapter = adapter;
	}
}
