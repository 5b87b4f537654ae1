/*
 * Handles a tap on one condition tag. According to the tag type (1 grade, 2 subject, 3 special),
 * it writes the tag's id and name into ConditionPopup's matching static selection. Tapping the tag
 * that is already selected, or a tag of any other type, changes nothing. After a change it redraws
 * the owner's list so the highlight moves, then posts a DialogEvent CONDITION_CHANGE on the
 * default EventBus.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelbelor.qiaokao.aphone.event.DialogAction;
import com.pelbelor.qiaokao.aphone.event.DialogEvent;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionTextEntity;

import de.greenrobot.event.EventBus;

class ConditionItemListener implements OnClickListener {
    final ConditionAdapter adapter;
    private final StoreConditionTextEntity entity;

    ConditionItemListener(ConditionAdapter adapter,
            StoreConditionTextEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Starts as true, and each branch that leaves the selection unchanged sets it to false.
        boolean changed = true;

        if (entity.type == 1) {
            if (entity.condition_id != ConditionPopup.gradeId) {
                // An id of -1 stores a fixed "all" label instead of the tag's name; for example,
                // tapping it while gradeId is 5 sets gradeId to -1 and gradeName to "全部年级",
                // whatever the tag text says.
                if (entity.condition_id == -1) {
                    ConditionPopup.gradeId = -1;
                    ConditionPopup.gradeName = "全部年级";
                } else {
                    ConditionPopup.gradeId = entity.condition_id;
                    ConditionPopup.gradeName = entity.name;
                }
            } else {
                changed = false;
            }
        } else if (entity.type == 2) {
            if (entity.condition_id != ConditionPopup.subjectId) {
                if (entity.condition_id == -1) {
                    ConditionPopup.subjectId = -1;
                    ConditionPopup.subjectName = "全部学科";
                } else {
                    ConditionPopup.subjectId = entity.condition_id;
                    ConditionPopup.subjectName = entity.name;
                }
            } else {
                changed = false;
            }
        } else if (entity.type == 3) {
            if (entity.condition_id != ConditionPopup.specialId) {
                if (entity.condition_id == -1) {
                    ConditionPopup.specialId = -1;
                    ConditionPopup.specialName = "全部专区";
                } else {
                    ConditionPopup.specialId = entity.condition_id;
                    ConditionPopup.specialName = entity.name;
                }
            } else {
                changed = false;
            }
        } else {
            changed = false;
        }

        if (changed) {

            // Reaches the popup's current adapter through the owner, and rebinding the rows makes
            // getView compare the tags against the new static ids.
            this.adapter.owner.adapter.notifyDataSetChanged();
            // Posted only after the statics are written, so anything that reads them, such as
            // getSummary, sees the new selection.
            EventBus.getDefault().post(new DialogEvent(DialogAction.CONDITION_CHANGE));
        }
    }
}
