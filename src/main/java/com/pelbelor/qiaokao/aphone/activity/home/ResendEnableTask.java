/*
 * Runnable posted to the UI handler when the countdown reaches zero. If the code button exists, it
 * enables the button again and sets its fixed label.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

class ResendEnableTask implements Runnable {
    final CountdownThread countdownThread;

    ResendEnableTask(CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    @Override
    public void run() {
        if (countdownThread.activity.getCodeButton != null) {
            countdownThread.activity.getCodeButton.setEnabled(true);
            countdownThread.activity.getCodeButton.setText("重新发送");
        }
    }
}
