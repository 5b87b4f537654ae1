/*
 * Row view holder for the school list. ViewUtils.inject fills the two annotated views from a row
 * layout, and the adapter stores the holder as the row's tag for reuse.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class SchoolItemHolder {
	@ViewInject(R.id.item_school_name)
	TextView nameView;

	@ViewInject(R.id.item_school_action)
	View actionView;

    final SchoolListAdapter adapter;

    public SchoolItemHolder(SchoolListAdapter schoolListAdapter) {
        this.adapter = schoolListAdapter;
    }
}
