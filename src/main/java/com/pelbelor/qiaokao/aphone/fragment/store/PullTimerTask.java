/*
 * Posts an empty message to the handler on each timer run, moving the work from the Timer thread
 * to the handler's thread.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Handler;

import java.util.TimerTask;

class PullTimerTask extends TimerTask{
	final PullTimerManager owner;
	
	public PullTimerTask(PullTimerManager manager, Handler handler){
	owner=manager;
	this.handler=handler;
	}
	private Handler handler;
	
	@Override
	public void run (){
		handler.obtainMessage().sendToTarget();
	}

}
