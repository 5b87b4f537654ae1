/*
 * Row action click handler that finishes the search screen and posts a school-select event on
 * EventBus with the school at its saved position.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.view.View;

import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.SelectType;

class SchoolSelectClickListener implements View.OnClickListener {
    final SchoolListAdapter adapter;
    private final int position;

    SchoolSelectClickListener(SchoolListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
        // The school is looked up when the click happens, from the list the activity holds at that
        // moment.
        de.greenrobot.event.EventBus.getDefault().post(new SelectEvent(SelectType.SCHOOL_SELECT, adapter.getSchool(position)));
    }
}
