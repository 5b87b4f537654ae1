/*
 * A pullable list that declines to intercept a gesture once its summed horizontal travel exceeds
 * its vertical travel. This leaves horizontal swipes to child views, such as a pager in a header
 * row.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelbelor.refresh.autoload.PullableListView;

public class StoreBookListView extends PullableListView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;
		
	public StoreBookListView(Context context) {
		super(context);
	}

	public StoreBookListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreBookListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The totals restart on each new gesture so that earlier strokes don't bias the
				// comparison.
				totalDx = 0;
				totalDy = 0;
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				
				totalDx += Math.abs(x - lastX);
				totalDy += Math.abs(y - lastY);
				
				lastX = x;
				lastY = y;
				
				// Travel is summed as absolute steps. For example, moves of (5,1) and then (4,2)
				// give 9 against 3, so the event passes through to the children.
				if(totalDx>totalDy){				//当水平滑动距离比垂直滑动距离大时，不拦截
					return false;
				}
			break;
		}
		
		return super.onInterceptTouchEvent(event);
	}

}
