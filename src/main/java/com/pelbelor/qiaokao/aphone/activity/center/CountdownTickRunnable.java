/*
 * Shows the remaining seconds on the resend button, for example "重新发送(5s)". The value is read from
 * countdown when the runnable runs, not when it was posted.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

class CountdownTickRunnable implements Runnable {
    final CountdownThread thread;

    CountdownTickRunnable(CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if(thread.activity.resendButton != null) {
            thread.activity.resendButton.setText("重新发送(" + thread.activity.countdown + "s)");
        }
    }
}
