/*
 * Runs on the handler's thread when the countdown ends, re-enabling the resend button and
 * restoring its plain "重新发送" label; a null button is skipped.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

class CountdownFinishRunnable implements Runnable {
    final CountdownThread thread;

    CountdownFinishRunnable(CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if(thread.activity.resendButton != null) {
            thread.activity.resendButton.setEnabled(true);
            thread.activity.resendButton.setText("重新发送");
        }
    }
}
