/*
 * Does the work of each rollback tick posted by RefreshTask: moves the layout's offset back
 * towards zero, holds it at header or footer height while a refresh or load runs, and stops the
 * timer once a resting point is reached.
 */
package com.pelbelor.refresh.noauto;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final PullToRefreshLayout layout;

    RefreshHandler(PullToRefreshLayout layout){
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The step grows with the pulled distance: 8 px at zero, 13 px at half the layout height
        // (tan(π/4) is 1), so long pulls come back faster.
        layout.moveStep = (float) (8 + 5 * Math.tan(Math.PI / 2 / layout.getMeasuredHeight() * (layout.pullDistance + Math.abs(layout.pullUpDistance))));
        // Unless actionFired is set, a refresh in progress pins the offset at headHeight and stops
        // the timer once it shrinks that far; the load case does the same with footHeight.
        if (!layout.actionFired)
            if (layout.state == 2
                    && layout.pullDistance <= layout.headHeight) {
                // 防止刷新或加载结束后不能回到最初始的位置
                layout.pullDistance = layout.headHeight;
                layout.refreshTimer.stop();
            } else if (layout.state == 4
                    && -layout.pullUpDistance <= layout.footHeight) {
                layout.pullUpDistance = -layout.footHeight;
                layout.refreshTimer.stop();
            }
        if (layout.pullDistance > 0)
            layout.pullDistance -= layout.moveStep;
        else if (layout.pullUpDistance < 0)
            layout.pullUpDistance += layout.moveStep;

        // Passing zero clamps the offset, clears the arrow animation and stops the timer; the
        // state only goes back to 0 when no refresh or load is running.
        if (layout.pullDistance < 0) {
            layout.pullDistance = 0;
            layout.pullIcon.clearAnimation();
            if (layout.state != 2 && layout.state != 4){
                layout.changeState(0);
            }
            layout.refreshTimer.stop();
        }
        if (layout.pullUpDistance > 0) {
            layout.pullUpDistance = 0;
            layout.pullUpIcon.clearAnimation();
            if (layout.state != 2 && layout.state != 4)
                layout.changeState(0);
            layout.refreshTimer.stop();
        }
        layout.requestLayout();
    }

}
