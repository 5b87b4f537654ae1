/*
 * Runs a one-second countdown off the UI thread while the activity's counting flag is true. Each
 * tick lowers the shared countdownSeconds and posts either a label update or, at zero, a task that
 * re-enables the button and clears the flag.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.os.Handler;

class CountdownThread extends Thread {
    final ForgetPwdActivity activity;
    private final Handler handler;

    CountdownThread(ForgetPwdActivity forgetPwdActivity, Handler handler) {
        this.activity = forgetPwdActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (activity.counting) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.countdownSeconds = activity.countdownSeconds - 1;
            // Example: starting from 3, the ticks post updates for 2 and 1, and the third tick
            // reaches 0 and ends the loop.
            if (activity.countdownSeconds > 0) {
                handler.post(new ResendTextUpdater(this));
            } else {
                handler.post(new ResendEnableTask(this));
                activity.counting = false;
            }
        }
    }
}
