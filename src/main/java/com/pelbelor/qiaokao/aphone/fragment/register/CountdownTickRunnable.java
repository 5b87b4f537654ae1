/*
 * Posted each second by CountdownThread; on the handler's thread it writes the remaining seconds
 * into the resend button label if the button exists.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

final class CountdownTickRunnable implements Runnable {
	final CountdownThread thread;

	CountdownTickRunnable(CountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.owner.resendButton != null) {
			thread.owner.resendButton.setText("重新发送(" + thread.owner.countdown + "s)");
		}
	}
}
