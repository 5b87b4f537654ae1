/*
 * Background ticker for VerifyCodeFragment: each second it lowers the owner's countdown and posts
 * a label update or, at zero, the re-enable runnable.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.os.Handler;

final class CountdownThread extends Thread {
	
	final VerifyCodeFragment owner;
	private final Handler handler;
	
	CountdownThread(VerifyCodeFragment owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (owner.counting) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Decrement follows the sleep, so from 60 the posts show 59 down to 1, and the
			// sixtieth tick re-enables resend and stops the loop.
			owner.countdown--;
			if (owner.countdown > 0) {
				handler.post(new CountdownTickRunnable(this));
			} else {
				handler.post(new ResendEnableRunnable(this));
				owner.counting = false;
			}
		}
	}
}
