/*
 * Runnable that creates the video list fragment from the activity's book and question ids and the
 * image fragment from its answer image id and URL, stores both on the activity, then selects tab
 * 1.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorImageFragment;
import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorVideoListFragment;

class LoadVideoListTask implements Runnable {
    final TutorVideoListActivity activity;
    
    LoadVideoListTask(TutorVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoListFragment = TutorVideoListFragment.newInstance(activity.bookId, activity.questionId);
        activity.videoGridFragment = TutorImageFragment.newInstance(activity.answerImageId, activity.answerImageUrl);
        // Both fragment fields are assigned before selectTab, which runs last.
        activity.selectTab(1);
    }
}
