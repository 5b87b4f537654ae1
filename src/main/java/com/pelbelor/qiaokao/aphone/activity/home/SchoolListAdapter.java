/*
 * List adapter that reads rows directly from SchoolSearchActivity's schools field, so the count
 * and items follow whichever list that activity holds at the time. getView inflates and injects a
 * row once and caches its holder in the view tag. On reuse it rebinds the name and a new select
 * listener for the new position.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;

public class SchoolListAdapter extends BaseAdapter {
    final SchoolSearchActivity activity;

    public SchoolListAdapter(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    public SchoolEntity getSchool(int offset) {
        return activity.schools.get(offset);
    }

    @Override
    public int getCount() {
        return activity.schools.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the activity replaces or extends its list.
        return position;
    }

    @Override
    public View getView(int offset, View contentView, ViewGroup parent) {
        SchoolItemHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(activity.context).inflate(R.layout.school_list_item, null);
            holder = new SchoolItemHolder(this);
            ViewUtils.inject(holder, contentView);
            contentView.setTag(holder);
        } else {
            holder = (SchoolItemHolder) contentView.getTag();
        }
        holder.nameView.setText(getSchool(offset).name);
        // A new listener is attached on each bind because a recycled row's previous listener holds
        // its old position.
        holder.actionView.setOnClickListener(new SchoolSelectClickListener(this, offset));
        return contentView;
    }

}
