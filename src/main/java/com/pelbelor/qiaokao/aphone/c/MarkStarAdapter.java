/*
 * Feeds the MarkStarDialog's list of criteria to a ListView, where each row shows a criterion name
 * and a rating bar. In edit mode the bar starts at zero, and changes are written into the dialog's
 * stars list through RatingChangeListener. In read-only mode the bar is locked and shows the saved
 * value at the same index.
 */
package com.pelbelor.qiaokao.aphone.c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;

class MarkStarAdapter extends BaseAdapter {
    final MarkStarDialog fragment;
    MarkStarAdapter(MarkStarDialog fragment) {
        this.fragment = fragment;
    }
    /**
     * Reads the dialog's stars list directly, so position must be below its size.
     */
    public MarkStarEntity getEntity(int position) {
        return fragment.stars.get(position);
    }

    @Override
    public int getCount() {
        // A null stars list yields an empty list rather than an exception.
        return fragment.stars == null ? 0 : fragment.stars.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarkStarHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.mark_star_item, null);
            holder = new MarkStarHolder(fragment);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MarkStarHolder) convertView.getTag();
        }

        MarkStarEntity entity = getEntity(position);
        holder.nameText.setText(entity.name);
        // A new listener on each bind makes writes go to this row's current position. It is set
        // before the reset, so that the reset does not write into the row this view showed before.
        holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, holder, position));
        // Each bind starts from an editable bar at zero, and read-only mode then locks it.
        holder.ratingBar.setIsIndicator(false);
        holder.ratingBar.setRating(0.0f);
        if (fragment.readOnly) {
            holder.ratingBar.setIsIndicator(true);
            // savedStars is matched to stars by index; rows past the end of the saved list stay at
            // zero and keep their score text unchanged.
            if (fragment.savedStars != null && fragment.savedStars.size() > position) {
                holder.ratingBar.setRating(fragment.savedStars.get(position).value);
                // Example: a saved value of 4 shows 4 stars and the text 4分.
                holder.scoreText.setText(fragment.savedStars.get(position).value + "分");
            }
        }
        return convertView;
    }
}
