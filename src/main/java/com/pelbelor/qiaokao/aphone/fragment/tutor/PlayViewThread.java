/*
 * Runs TutorBezierPlayView playback on a worker thread. With a positive start time, points before
 * that time are drawn with tag 1, without sleeping, so the canvas catches up to the current
 * position. Only then is LoadingDialogFragment.dismiss called and the remaining points replayed
 * with tag 2 in real time. From zero, it dismisses at once and replays every point with its
 * timing.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import com.pelbelor.qiaokao.aphone.c.LoadingDialogFragment;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierPointEntity;

import java.util.Vector;

class PlayViewThread extends Thread {
    private final TutorBezierPlayView playView;
    private final long startTime;

    PlayViewThread(TutorBezierPlayView playView, long timeStarted) {
        super();
        this.playView = playView;
        this.startTime = timeStarted;
    }

    @Override
    public void run() {
        if (startTime > 0) {
            Vector<TutorBezierPointEntity> earlyPoints = playView.queryPoints(0, startTime);
            // 同步笔迹至当前播放时间
            playView.playPoints(earlyPoints, 0, startTime, 1);
            Vector<TutorBezierPointEntity> laterPoints = playView.queryPoints(startTime,
                    Long.MAX_VALUE);

            LoadingDialogFragment.dismiss(playView.activity);
            playView.playPoints(laterPoints, startTime, Long.MAX_VALUE, 2);

        } else {
            Vector<TutorBezierPointEntity> allPoints = playView.queryPoints(0, Long.MAX_VALUE);
            LoadingDialogFragment.dismiss(playView.activity);
            playView.playPoints(allPoints, 0, Long.MAX_VALUE, 2);

        }
    }
}
