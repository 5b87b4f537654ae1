/*
 * Feeds a fixed grid of three cells. The cells carry no per-position data, so getItem returns null
 * and the id is the position.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;

/**
 * Skin cells of MeSkinChooseActivity's grid. Like SkinDeleteAdapter it shows 3 cells; each is the
 * image of item_skin_choose, bound through an ImageHolder.
 */
class SkinGridAdapter extends BaseAdapter {
	final MeSkinChooseActivity activity;

	SkinGridAdapter(MeSkinChooseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout_ attributes in item_skin_choose
			// are not applied, and the grid's defaults size the cell.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_skin_choose, null);
			ImageHolder holder = new ImageHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
}
