/*
 * Replays the timed show and hide marks of a TutorDragPlayView's answer image on a worker thread.
 * It walks answerList, which must already be filled when the thread starts, and turns each mark
 * into a setAnswerVisible call that the view's handler applies. With a non-zero start time it
 * first applies the last mark before that time, so the image matches the current position. Each
 * later mark then waits out its timestamp, and an interrupt during a sleep ends the thread.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.database.TutorAnswerShowDao;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerShowEntity;

import java.util.List;

/**
 * 显示答案控制线程
 */
class AnswerThread extends Thread {

    private final TutorDragPlayView dragView;
    private final long startTime;

    AnswerThread(TutorDragPlayView dragPlayView, long timeStarted) {
        super();
        dragView = dragPlayView;
        startTime = timeStarted;
    }

    @Override
    public void run() {
        List<TutorAnswerShowEntity> notations = dragView.answerList;
        try {
            if (notations != null) {

                long lastTime = startTime;

                // 同步答案层当前显示状态
                if (startTime != 0) {
                    TutorAnswerShowEntity prevNotation;
                    try {
                        prevNotation = TutorAnswerShowDao.getInstance(dragView.context, dragView.video.db_id)
                                .findFirstBefore(startTime);
                        // A database error only skips this catch-up step; the timed marks still
                        // play.
                        if (prevNotation != null) {
                            dragView.setAnswerVisible(prevNotation.isShowing);
                        }

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                // 寻找和同步时间点以后的标注信息
                for (int i = 0; i < dragView.answerList.size(); i++) {
                    TutorAnswerShowEntity answerNotation = dragView.answerList.get(i);
                    // Waits are relative to the previous mark: with startTime 5000 and marks at
                    // 7000 and 9000, the thread sleeps 2000 and then 2000. An out-of-order mark
                    // gives a negative gap, which is clamped to zero so the mark fires at once.
                    long timeOffset = (answerNotation.time - lastTime);
                    if (timeOffset < 0) {
                        timeOffset = 0;
                    }
                    Thread.sleep(timeOffset);
                    dragView.setAnswerVisible(answerNotation.isShowing);
                    lastTime = answerNotation.time;
                }

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
