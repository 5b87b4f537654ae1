/*
 * Lists the browse records held by BookViewHistoryActivity, one row per record, reading the
 * activity's records list directly, so the activity has to refresh the adapter after changing that
 * list. Each row shows the record title and, only when its date string differs from the row above,
 * a date header that reads today, yesterday or the stored date text. Tapping a row hands the
 * record to a BrowseRecordClickListener.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

class BrowseRecordAdapter extends BaseAdapter {
	
	final BookViewHistoryActivity activity;

	BrowseRecordAdapter(BookViewHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be bound before any records are loaded.
		return activity.records == null ? 0 : activity.records.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrowseRecordViewHolder holder;
        if (convertView == null) {
            // The holder is built once per inflated row and kept in the view tag; recycled rows
            // reuse it instead of looking the views up again.
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_browse_record_item, null);
            holder = new BrowseRecordViewHolder(this);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
        	holder = (BrowseRecordViewHolder) convertView.getTag();
        }
		BrowseRecordEntity record = activity.records.get(position);
		// The first row always shows its header because there is no row above it to compare with.
		if (position == 0) {
			if (UiUtils.isSameDay(record.add_time)) {
				holder.dateView.setText("今天");
			} else if (UiUtils.isYesterday(record.add_time)) {
				holder.dateView.setText("昨天");
			} else {
				holder.dateView.setText(record.add_time_str);
			}
			holder.dateView.setVisibility(View.VISIBLE);
		} else {
			//根据上一条记录的创建日期判断当前创建日期
			String preTimeStr = activity.records.get(position-1).add_time_str;
			// Rows are grouped by equal add_time_str: two adjacent records with the same date
			// string show a header only over the first, so one header per day appears only when
			// records of the same day sit next to each other.
			if(!record.add_time_str.equals(preTimeStr)){
				if (UiUtils.isSameDay(record.add_time)) {
					holder.dateView.setText("今天");
				} else if (UiUtils.isYesterday(record.add_time)) {
					holder.dateView.setText("昨天");
				} else {
					holder.dateView.setText(record.add_time_str);
				}
				holder.dateView.setVisibility(View.VISIBLE);
			} else {
				holder.dateView.setVisibility(View.GONE);
			}
		}
		holder.titleView.setText(record.title);

		// A new listener is attached on every bind so that a recycled row opens the record it
		// shows now, not the one it was first made for.
		convertView.setOnClickListener(new BrowseRecordClickListener(this, record));

		return convertView;
	}
}
