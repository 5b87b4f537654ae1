/*
 * Ends the double-press exit window: when FrameActivity's delayed message arrives, exitPending
 * goes back to false.
 */
package com.pelbelor.qiaokao.aphone.activity;

import android.os.Handler;
import android.os.Message;

class FrameActivityHandler extends Handler
{
	final FrameActivity activity;

	FrameActivityHandler(FrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.exitPending = false;
	}
}
