/*
 * Holds the single ImageView of one SkinGridAdapter cell, found by ViewUtils.inject from its
 * @ViewInject id.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class ImageHolder {
	final SkinGridAdapter adapter;

	@ViewInject(R.id.image)
	public ImageView image;

	public ImageHolder(SkinGridAdapter adapter) {
		this.adapter = adapter;
	}
}
