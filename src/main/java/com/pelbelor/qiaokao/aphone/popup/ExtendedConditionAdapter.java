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

/**
 * Lists the owner's conditions and, while drawing, checks the stored version and series against
 * the items now listed.
 */
class ExtendedConditionAdapter extends BaseAdapter {
    final ExtendedConditionPopup owner;

    ExtendedConditionAdapter(ExtendedConditionPopup paramExtendedConditionPopup) {
        this.owner = paramExtendedConditionPopup;
    }

    public StoreConditionEntity getEntity(int paramInt) {
        return this.owner.conditions.get(paramInt);
    }

    /**
     * Reads the owner's list on every call, so rows added or removed by refreshConditions show
     * after notifyDataSetChanged.
     */
    public int getCount() {
        return this.owner.conditions.size();
    }

    public Object getItem(int paramInt) {
        return getEntity(paramInt);
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        View localView;
        ExtendedViewHolder holder = null;
        // Recycled rows reuse their holder; new rows get one injected and stored as the tag.
        if (paramView == null) {
            localView = LayoutInflater.from(this.owner.context).inflate(
                    R.layout.layout_condition_items, null);

            holder = new ExtendedViewHolder(this.owner);
            ViewUtils.inject(holder, localView);
            localView.setTag(holder);
        } else {
            localView = paramView;
            holder = (ExtendedViewHolder) localView.getTag();
        }
        final StoreConditionEntity localStoreConditionEntity = owner.conditions.get(paramInt);
        holder.titleView.setText(localStoreConditionEntity.title);

        // A recycled row still holds the previous condition's tags, so they are cleared first.
        holder.tagLayout.removeAllViews();
        // A null contentList skips both the tags and the version and series fallback below.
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

                // Types 1 to 4 match stage, subject, version and series; other types are never
                // selected.
                if (localStoreConditionTextEntity.type == 1) {
                    selected = localStoreConditionTextEntity.condition_id == ExtendedConditionPopup.stageId;
                } else if (localStoreConditionTextEntity.type == 2) {
                    selected = localStoreConditionTextEntity.condition_id == ExtendedConditionPopup.subjectId;
                } else if (localStoreConditionTextEntity.type == 3) {
                    // A match records that the stored version is still offered by the current
                    // edition list.
                    if (localStoreConditionTextEntity.condition_id == ExtendedConditionPopup.versionId) {
                        selected = true;
                        owner.hasVersionSelected = true;
                    }
                } else if (localStoreConditionTextEntity.type == 4) {
                    if (localStoreConditionTextEntity.condition_id == ExtendedConditionPopup.seriesId) {
                        selected = true;
                        owner.hasSeriesSelected = true;
                    }
                }

                // Only set to true; each tag view is freshly inflated, so others keep their
                // default state.
                if (selected)
                    tv.setSelected(true);
                itemView.setOnClickListener(new ExtendedItemListener(this,
                        localStoreConditionTextEntity));
            }
            // The current version / series is not among the listed items: fall back to "all"
            if (paramInt == 2 && !owner.hasVersionSelected) {
                // Position 2 is the edition row, per refreshConditions; e.g. versionId=7 missing
                // from the new list becomes -1 and a CONDITION_CHANGE PopupEvent is built.
                ExtendedConditionPopup.versionId = -1;
                ExtendedConditionPopup.versionName = "全部版本";
                de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
                PopupEvent event = new PopupEvent(
                        PopupAction.CONDITION_CHANGE);
                eventBus.post(event);
            }

            // Position 3 is the series row, which exists only while a version is chosen.
            if (paramInt == 3 && !owner.hasSeriesSelected) {
                ExtendedConditionPopup.seriesId = -1;
                ExtendedConditionPopup.seriesName = "全部系列";
                de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
                PopupEvent event = new PopupEvent(
                        PopupAction.CONDITION_CHANGE);
                eventBus.post(event);
            }
        }

        return localView;
    }
}
