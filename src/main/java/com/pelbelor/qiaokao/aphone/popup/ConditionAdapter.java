/*
 * Supplies the rows of ConditionPopup's list, with one row for each StoreConditionEntity in the
 * owner's conditions list. Each row shows the entity title plus a FlowLayout holding one tag view
 * per StoreConditionTextEntity. The adapter reads the owner's conditions, context and inflater
 * directly. It marks a tag as selected when the tag's condition_id equals ConditionPopup's static
 * id for its type: 1 for grade, 2 for subject and 3 for special. Every tag gets a
 * ConditionItemListener, which changes those statics and calls notifyDataSetChanged, and that call
 * runs getView again to redraw the highlights.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionEntity;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionTextEntity;

class ConditionAdapter extends BaseAdapter {
    final ConditionPopup owner;

    ConditionAdapter(ConditionPopup owner) {
        this.owner = owner;
    }

    /**
     * Reads the owner's list on every call, so owner.conditions must already be non-null;
     * loadConditions fills it before it creates this adapter.
     */
    public StoreConditionEntity getEntity(int position) {
        return this.owner.conditions.get(position);
    }

    public int getCount() {
        return this.owner.conditions.size();
    }

    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * The position doubles as the id, so ids describe slots in the list and not particular
     * conditions.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when convertView is null; a recycled row brings back its holder
     * through the view tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ConditionViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.owner.context).inflate(
                    R.layout.layout_condition_items, null);

            holder = new ConditionViewHolder(this.owner);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ConditionViewHolder) view.getTag();
        }
        final StoreConditionEntity condition = owner.conditions.get(position);
        holder.titleView.setText(condition.title);

        // Recycled rows still hold the tags from their previous binding, so without this clear
        // every redraw would append a second set.
        holder.tagLayout.removeAllViews();
        if (condition.contentList != null) {
            for (int i = 0; i < condition.contentList.size(); i++) {

                final StoreConditionTextEntity item = condition.contentList.get(i);
                View itemView = this.owner.inflater.inflate(
                        R.layout.layout_condition_textview, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(layoutParams);
                TextView tv = (TextView) itemView
                        .findViewById(R.id.condition_item_textview);
                tv.setText(item.name);
                holder.tagLayout.addView(itemView);

                // Tags whose type is not 1, 2 or 3 are never marked selected.
                boolean selected = false;

                if (item.type == 1) {
                    selected = (item.condition_id == ConditionPopup.gradeId);
                } else if (item.type == 2) {
                    selected = (item.condition_id == ConditionPopup.subjectId);
                } else if (item.type == 3) {
                    selected = (item.condition_id == ConditionPopup.specialId);
                }

                // Only true is ever set; each tag view is inflated fresh, so unmatched tags keep
                // the state their layout gives them.
                if (selected)
                    tv.setSelected(true);
                // Each tag gets its own listener that captures that tag's entity.
                itemView.setOnClickListener(new ConditionItemListener(this,
                        item));
            }
        }

        return view;
    }
}
