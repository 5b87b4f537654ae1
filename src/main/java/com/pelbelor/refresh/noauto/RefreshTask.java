/*
 * Runs on the Timer thread and, on each run, posts an empty message to the handler, which does the
 * rollback work on its own thread.
 */
package com.pelbelor.refresh.noauto;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final RefreshTimer timer;
    private Handler handler;
    public RefreshTask(RefreshTimer timer, Handler handler) {
        this.timer = timer;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage().sendToTarget();
    }


}
