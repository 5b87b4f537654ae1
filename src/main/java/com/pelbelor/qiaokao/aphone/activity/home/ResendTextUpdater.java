/*
 * Runnable posted on each tick while seconds remain. It rewrites the code button's label with the
 * current countdownSeconds, so 42 gives a label ending in "(42s)", and skips a null button.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

class ResendTextUpdater implements Runnable {
    final CountdownThread countdownThread;

    ResendTextUpdater(CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    @Override
    public void run() {
        if (countdownThread.activity.getCodeButton != null) {
            countdownThread.activity.getCodeButton.setText("重新发送(" + countdownThread.activity.countdownSeconds + "s)");
        }
    }
}
