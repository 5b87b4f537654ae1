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

/**
 * Lists the owner's conditions, one row per condition, each row holding a tag per selectable item.
 */
class ConditionAdapter extends BaseAdapter {
    final ConditionPopup owner;

    ConditionAdapter(ConditionPopup paramConditionPopup) {
        this.owner = paramConditionPopup;
    }

    public StoreConditionEntity getEntity(int paramInt) {
        return this.owner.conditions.get(paramInt);
    }

    /**
     * Reads the owner's list on every call, so a new list is seen after notifyDataSetChanged.
     */
    public int getCount() {
        return this.owner.conditions.size();
    }

    public Object getItem(int paramInt) {
        return getEntity(paramInt);
    }

    /**
     * Item ids are just positions.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView;
        ConditionViewHolder holder = null;
        // Recycled rows reuse their holder; new rows get one injected and stored as the tag.
        if (paramView == null) {
            localView = LayoutInflater.from(this.owner.context).inflate(
                    R.layout.layout_condition_items, null);

            holder = new ConditionViewHolder(this.owner);
            ViewUtils.inject(holder, localView);
            localView.setTag(holder);
        } else {
            localView = paramView;
            holder = (ConditionViewHolder) localView.getTag();
        }
        final StoreConditionEntity localStoreConditionEntity = owner.conditions.get(paramInt);
        holder.titleView.setText(localStoreConditionEntity.title);

        // A recycled row still holds the previous condition's tags, so they are cleared first.
        holder.tagLayout.removeAllViews();
        // A null contentList leaves the row with a title and no tags.
        if (localStoreConditionEntity.contentList != null) {
            for (int i = 0; i < localStoreConditionEntity.contentList.size(); i++) {

                final StoreConditionTextEntity localStoreConditionTextEntity = localStoreConditionEntity.contentList
                        .get(i);
                View itemView = this.owner.inflater.inflate(
                        R.layout.layout_condition_textview, null);
                LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(localLayoutParams1);
                TextView tv = (TextView) itemView
                        .findViewById(R.id.condition_item_textview);
                tv.setText(localStoreConditionTextEntity.name);
                holder.tagLayout.addView(itemView);

                boolean selected = false;

                // Type 1 is matched against gradeId, 2 against subjectId, 3 against specialId; any
                // other type is never selected.
                if (localStoreConditionTextEntity.type == 1) {
                    selected = (localStoreConditionTextEntity.condition_id == ConditionPopup.gradeId);
                } else if (localStoreConditionTextEntity.type == 2) {
                    selected = (localStoreConditionTextEntity.condition_id == ConditionPopup.subjectId);
                } else if (localStoreConditionTextEntity.type == 3) {
                    selected = (localStoreConditionTextEntity.condition_id == ConditionPopup.specialId);
                }

                // Only set to true; each tag view is freshly inflated, so others keep their
                // default state.
                if (selected)
                    tv.setSelected(true);
                itemView.setOnClickListener(new ConditionItemListener(this,
                        localStoreConditionTextEntity));
            }
        }

        return localView;
    }
}
