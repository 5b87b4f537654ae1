/*
 * Drives scroll playback of a TutorDragPlayView on a worker thread. It loads the answer marks
 * first, because the answer thread started below reads answerList. With a positive start time,
 * actions before that time replay with tag 1, which skips sleeps so the offset jumps to the
 * current position. The remaining actions then replay with tag 2 in real time.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import com.pelbelor.qiaokao.aphone.entity.TutorBezierActionEntity;

import java.util.Vector;

class DragActionThread extends Thread {
    private final TutorDragPlayView dragView;
    private final long startTime;

    DragActionThread(TutorDragPlayView dragPlayView, long timeStarted) {
        super();
        dragView = dragPlayView;
        startTime = timeStarted;
    }

    @Override
    public void run() {
        dragView.answerList = dragView.queryAnswers(startTime);
        if (startTime > 0) {
            Vector<TutorBezierActionEntity> early = dragView.queryActions(0, startTime);
            // 同步手工层控制器至当前播放时间
            dragView.playActions(early, 0, startTime, 1);

            dragView.startAnswerThread(startTime);
            Vector<TutorBezierActionEntity> later = dragView.queryActions(startTime, Long.MAX_VALUE);
            dragView.playActions(later, startTime, Long.MAX_VALUE, 2);
        } else {

            Vector<TutorBezierActionEntity> allActions = dragView.queryActions(0, Long.MAX_VALUE);
            dragView.startAnswerThread(0);
            dragView.playActions(allActions, 0, Long.MAX_VALUE, 2);
        }

    }

}
