/*
 * Runs one step of the header's shrink per timer message: it lowers pullDistance, snaps it to
 * zero, resets the header and stops the timer when done, then relayouts.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Handler;
import android.os.Message;

class PullRefreshHandler extends Handler{
	final StorePullToRefreshLayout owner;

	PullRefreshHandler(StorePullToRefreshLayout layout){
		owner = layout;
	}

	@Override
	public void handleMessage (Message msg){
		// The step grows with the pull: at pullDistance 0 it is 8 px, and at half the measured
		// height tan(π/4) = 1 gives 13.
		owner.shrinkStep = (float)(8 + 5 * Math.tan(Math.PI / 2 / owner.getMeasuredHeight() * owner.pullDistance));
		// While refreshing, and unless the user dragged during the refresh, the header parks at
		// refreshThreshold and the timer stops, so the loading hint stays visible.
		if(!owner.refreshTriggered && owner.refreshState == StorePullToRefreshLayout.refresh_refreshing && owner.pullDistance <= owner.refreshThreshold){
			owner.pullDistance = owner.refreshThreshold;
			owner.refreshTimer.cancelTask();
		}
		if (owner.pullDistance > 0){
			owner.pullDistance -= owner.shrinkStep;
		}
		if (owner.pullDistance <= 0){
			owner.pullDistance = 0;
			owner.arrowView.clearAnimation();
			if (owner.refreshState != StorePullToRefreshLayout.refresh_refreshing){
				owner.setRefreshState(StorePullToRefreshLayout.refresh_default);
			}
			owner.refreshTimer.cancelTask();
		}
		owner.requestLayout();
	}
	
}
