/*
 * Owns one Timer and at most one RefreshTask: start replaces any running task and stop cancels it,
 * and every tick goes to the given handler.
 */
package com.pelbelor.refresh.noauto;

import android.os.Handler;

import java.util.Timer;

class RefreshTimer {
    final PullToRefreshLayout layout;
    public RefreshTimer(PullToRefreshLayout layout, Handler handler) {
        this.layout = layout;
        this.handler = handler;
        timer = new Timer();
    }
    private Timer timer;

    public void stop() {
        if(task!=null){
            task.cancel();
            task = null;
        }
    }
    private RefreshTask task;
    private Handler handler;

    public void start(long interval) {
        if(task!=null){
            task.cancel();
            task = null;
        }
        task = new RefreshTask(this, handler);
        // A delay of 0 runs the first tick at once, then once every interval milliseconds.
        timer.schedule(task, 0, interval);
    }
}
