/*
 * Supplies the rows of ExtendedConditionPopup's list: a title plus a FlowLayout of tag views for
 * each StoreConditionEntity. It highlights tags whose condition_id equals the popup's static id
 * for their type: 1 stage, 2 subject, 3 version, 4 series. For types 3 and 4 it also records on
 * the owner that a matching tag was found. Binding therefore changes shared state. After the row
 * at position 2 or 3 is built, a version or series id that matched no tag is reset to -1 and a
 * PopupEvent CONDITION_CHANGE is posted. ExtendedItemListener clears the owner's flags before a
 * redraw so that this check runs again.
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
import com.pelbelor.qiaokao.aphone.event.PopupAction;
import com.pelbelor.qiaokao.aphone.event.PopupEvent;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionEntity;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionTextEntity;

import de.greenrobot.event.EventBus;

class ExtendedConditionAdapter extends BaseAdapter {
    final ExtendedConditionPopup owner;

    ExtendedConditionAdapter(ExtendedConditionPopup owner) {
        this.owner = owner;
    }

    /**
     * Reads owner.conditions on every call, and refreshConditions may have replaced that list
     * since the last call.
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

    public long getItemId(int position) {
        return position;
    }

    /**
     * The row view and its holder are reused through the view tag when convertView is not null.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ExtendedViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.owner.context).inflate(
                    R.layout.layout_condition_items, null);

            holder = new ExtendedViewHolder(this.owner);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExtendedViewHolder) view.getTag();
        }
        final StoreConditionEntity condition = owner.conditions.get(position);
        holder.titleView.setText(condition.title);

        // Clears the tags from a recycled row's previous binding before adding the current ones.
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

                boolean selected = false;

                if (item.type == 1) {
                    selected = item.condition_id == ExtendedConditionPopup.stageId;
                } else if (item.type == 2) {
                    selected = item.condition_id == ExtendedConditionPopup.subjectId;
                } else if (item.type == 3) {
                    // The flag stays true on the owner after later getView calls; only
                    // ExtendedItemListener sets it back to false.
                    if (item.condition_id == ExtendedConditionPopup.versionId) {
                        selected = true;
                        owner.hasVersionSelected = true;
                    }
                } else if (item.type == 4) {
                    if (item.condition_id == ExtendedConditionPopup.seriesId) {
                        selected = true;
                        owner.hasSeriesSelected = true;
                    }
                }

                // Only true is ever set; freshly inflated tags that don't match keep their
                // layout's default state.
                if (selected)
                    tv.setSelected(true);
                // Each tag gets its own ExtendedItemListener, which captures this tag's entity.
                itemView.setOnClickListener(new ExtendedItemListener(this,
                        item));
            }
            // The current version / series is not among the listed items: fall back to "all"
            if (position == 2 && !owner.hasVersionSelected) {
                // Position 2 holds the edition list because refreshConditions appends it after
                // stage and subject. For example, if the subject changes while versionId is 7 and
                // no tag in the new edition list has id 7, versionId falls back to -1 here and an
                // event is posted.
                ExtendedConditionPopup.versionId = -1;
                ExtendedConditionPopup.versionName = "全部版本";
                EventBus.getDefault().post(new PopupEvent(PopupAction.CONDITION_CHANGE));
            }

            // Position 3 holds the series list; the same fallback applies to seriesId. Both checks
            // sit inside the null test, so a row whose contentList is null never resets anything.
            if (position == 3 && !owner.hasSeriesSelected) {
                ExtendedConditionPopup.seriesId = -1;
                ExtendedConditionPopup.seriesName = "全部系列";
                EventBus.getDefault().post(new PopupEvent(PopupAction.CONDITION_CHANGE));
            }
        }

        return view;
    }
}
