/*
 * Keeps at most one repeating PullTimerTask on a single Timer; scheduling a new task cancels the
 * old one, and each run posts a message to the given handler.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Handler;

import java.util.Timer;

class PullTimerManager{
	
	final StorePullToRefreshLayout owner;
	
	public PullTimerManager(StorePullToRefreshLayout layout, Handler handler){
		owner=layout;
		this.handler=handler;
		timer=new Timer();
	}
	
	public void cancelTask(){
		if(pendingTask!=null){
			pendingTask.cancel();
			pendingTask=null;
		}
	}
	private Handler handler;
	private Timer timer;
	private PullTimerTask pendingTask;
	
	public void scheduleTask(long period){
		if(pendingTask!=null){
			pendingTask.cancel();
			pendingTask=null;
		}
		pendingTask=new PullTimerTask(this,handler);
		// There is no initial delay, so the first step posts at once, then every period
		// milliseconds until cancelTask.
		timer.schedule(pendingTask,0,period);
	}
}
