/*
 * Shows a fixed three rows, each with its name and badge hidden and a delete button that opens a
 * confirmation popup. The rows carry no data of their own.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;

class SkinDeleteAdapter extends BaseAdapter {
	final MeSkinDeleteActivity activity;

	SkinDeleteAdapter(MeSkinDeleteActivity activity) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkinDeleteViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_skin_delete, null);
			holder = new SkinDeleteViewHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SkinDeleteViewHolder) convertView.getTag();
		}

		holder.nameText.setVisibility(View.GONE);
		holder.badgeImage.setVisibility(View.GONE);

		// A new listener is attached on every bind, replacing the one a recycled row held, so it
		// always refers to this row's holder.
		holder.deleteButton.setOnClickListener(new SkinDeleteClickListener(this, holder));
		return convertView;
	}
}
