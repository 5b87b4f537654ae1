/*
 * Fired once after the result hint is shown: it marks the refresh done and starts shrinking the
 * header, whose last step resets it to default.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Handler;
import android.os.Message;

class RefreshDoneHandler extends Handler{
	final StorePullToRefreshLayout owner;
	
	RefreshDoneHandler(StorePullToRefreshLayout layout){
		owner=layout;
	}
	
	@Override
	public void handleMessage (Message msg){
		owner.setRefreshState(StorePullToRefreshLayout.refresh_done);
		owner.scheduleShrink();
		
	}
}
