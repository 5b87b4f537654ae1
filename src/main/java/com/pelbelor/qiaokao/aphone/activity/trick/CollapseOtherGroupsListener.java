/*
 * Keeps one chapter open at a time: on each group expansion, every other index in
 * trickInfo.chapter_list is collapsed in the activity's chapterList.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.widget.ExpandableListView;

class CollapseOtherGroupsListener implements ExpandableListView.OnGroupExpandListener {
    final TrickDetailActivity activity;

    CollapseOtherGroupsListener(TrickDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand( int groupPosition) {
        for ( int i = 0; i < activity.trickInfo.chapter_list.size(); i++) {
            if ( i != groupPosition) {
                activity.chapterList.collapseGroup( i);
            }
        }
    }
}
