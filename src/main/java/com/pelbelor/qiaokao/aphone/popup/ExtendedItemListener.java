/*
 * Handles a tap on one tag of the extended popup. According to the tag type (1 stage, 2 subject, 3
 * version, 4 series), it writes the tag's id and name into ExtendedConditionPopup's statics when
 * they differ. Choosing the "all" id of -1 for stage or subject also clears version and series
 * through resetDependents. A stage, subject or version change clears both found flags so the
 * adapter checks version and series again, while a series change clears only the series flag. On
 * any change it rebuilds the rows with refreshConditions, redraws them, and posts a PopupEvent
 * CONDITION_CHANGE.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelbelor.qiaokao.aphone.event.PopupAction;
import com.pelbelor.qiaokao.aphone.event.PopupEvent;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionTextEntity;

import de.greenrobot.event.EventBus;

class ExtendedItemListener implements OnClickListener {
    final ExtendedConditionAdapter adapter;
    private final StoreConditionTextEntity entity;

    ExtendedItemListener(ExtendedConditionAdapter adapter,
            StoreConditionTextEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Starts as true, and each branch that leaves the selection unchanged sets it to false.
        boolean changed = true;

        if (entity.type == 1) {
            if (entity.condition_id != ExtendedConditionPopup.stageId) {
                if (entity.condition_id == -1) {
                    ExtendedConditionPopup.stageId = -1;
                    ExtendedConditionPopup.stageName = "全部阶段";

                    // For example, with stage 2, subject 5 and version 7, tapping "all stages"
                    // sets the stage, version and series ids to -1, so refreshConditions then
                    // yields only two rows.
                    adapter.owner.resetDependents(false, false);
                } else {
                    // Choosing a specific stage leaves version and series as they are; if they
                    // don't appear in the new lists, the adapter's fallback resets them while
                    // binding, which is why the flags are cleared below.
                    ExtendedConditionPopup.stageId = entity.condition_id;
                    ExtendedConditionPopup.stageName = entity.name;
                }

                this.adapter.owner.hasVersionSelected = false;
                this.adapter.owner.hasSeriesSelected = false;
            } else {
                changed = false;
            }

        } else if (entity.type == 2) {
            if (entity.condition_id != ExtendedConditionPopup.subjectId) {
                if (entity.condition_id == -1) {
                    ExtendedConditionPopup.subjectId = -1;
                    ExtendedConditionPopup.subjectName = "全部学科";

                    adapter.owner.resetDependents(false, false);
                } else {
                    ExtendedConditionPopup.subjectId = entity.condition_id;
                    ExtendedConditionPopup.subjectName = entity.name;
                }

                this.adapter.owner.hasVersionSelected = false;
                this.adapter.owner.hasSeriesSelected = false;
            } else {
                changed = false;
            }

        } else if (entity.type == 3) {
            if (entity.condition_id != ExtendedConditionPopup.versionId) {
                // Unlike stage and subject, -1 gets no special case here, so the name is always
                // taken from the tag.
                ExtendedConditionPopup.versionId = entity.condition_id;
                ExtendedConditionPopup.versionName = entity.name;

                this.adapter.owner.hasVersionSelected = false;
                this.adapter.owner.hasSeriesSelected = false;
            } else {
                changed = false;
            }

        } else if (entity.type == 4) {
            if (entity.condition_id != ExtendedConditionPopup.seriesId) {
                ExtendedConditionPopup.seriesId = entity.condition_id;
                ExtendedConditionPopup.seriesName = entity.name;
                // Only the series flag is cleared; the version selection and its flag stay as they
                // were.
                this.adapter.owner.hasSeriesSelected = false;
            } else {
                changed = false;
            }

        } else {
            changed = false;
        }

        if (changed) {
            // The list must be rebuilt before notifyDataSetChanged so the adapter binds the new
            // rows rather than the old ones.
            this.adapter.owner.refreshConditions();

            this.adapter.owner.adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new PopupEvent(PopupAction.CONDITION_CHANGE));
        }
    }
}
