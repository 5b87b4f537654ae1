/*
 * Posted once when the countdown reaches zero; on the handler's thread it re-enables the resend
 * button and resets its label, if the button exists.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

final class ResendEnableRunnable implements Runnable {
	final CountdownThread thread;

	ResendEnableRunnable(CountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.owner.resendButton != null) {
			thread.owner.resendButton.setEnabled(true);
			thread.owner.resendButton.setText("重新发送");
		}
	}
}
