/*
 * Counts the activity's countdown down once a second on a background thread. While the value stays
 * above zero it posts a tick runnable through the handler, and when the value reaches zero it
 * posts a finish runnable.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Handler;

class CountdownThread extends Thread {
    private final Handler handler;
    final MeUpdateTelSnsActivity activity;

    CountdownThread(MeUpdateTelSnsActivity activity,
                    Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // counting is only checked at the top of each pass, and an interrupted sleep is logged but
        // still decrements. With countdown at 3, the thread posts ticks at 2 and 1, then the
        // finish at 0, clears counting and exits.
        while(activity.counting) {
            try {
                Thread.sleep(1000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            activity.countdown--;
            if(activity.countdown > 0) {
                handler.post(new CountdownTickRunnable(this));
            } else {
                handler.post(new CountdownFinishRunnable(this));
                activity.counting = false;
            }
        }
    }
}
