/*
 * Implements pull-to-refresh by watching every touch in dispatchTouchEvent and turning vertical
 * drag on a pullable child into pullDistance, which onLayout applies. The state moves from default
 * to release once the pull passes refreshThreshold, to refreshing on release, where the listener
 * is called, and to done one second after finishRefresh. After each release a timer steps
 * PullRefreshHandler every 5 ms to shrink pullDistance. It parks at the threshold while refreshing
 * and otherwise returns to zero. Header views are looked up on the first layout.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.refresh.autoload.Pullable;

/**
 * Pull-to-refresh container. Child 0 is the header, laid out just above the top edge, and
 * child 1 is the body below it. Both move down by pullDistance.
 */
public class StorePullToRefreshLayout extends RelativeLayout {

	/**
	 * Created in initAnimations, and only outside edit mode.
	 */
	PullTimerManager refreshTimer;

	private StorePullRefreshListener refreshListener;
	Handler refreshHandler = new PullRefreshHandler(this);
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	private float lastY;
	private boolean horizontalScroll = false;
	// 按下时的X坐标
	private float lastX;

	// 刷新状态
	int refreshState = 0;

	private View headerView, listView,bodyView;
	private TextView hintView;
	private float downY, downX;
	/**
	 * Set to ACTION_DOWN by a down event and to -1 by any extra pointer; while it is -1, a move
	 * only restores it, so a change of finger doesn't make the pull jump.
	 */
	private int pointerState;

	public float pullDistance = 0;
	/**
	 * A default used until the first layout replaces it with the measured height of the header's
	 * first child.
	 */
	float refreshThreshold = 200;
	public float shrinkStep = 8;

	private boolean initialized = false;
	/**
	 * Set when the user drags during a refresh; while it is set, the shrink does not park at the
	 * threshold.
	 */
	boolean refreshTriggered = false;
	/**
	 * True when the gesture began within edgeThreshold pixels of the top, the only case in which
	 * horizontal movement is checked.
	 */
	private boolean startedAtTop = false;
	private boolean pullEnabled = true;
	/**
	 * Divides finger travel, and grows with the pull so that the header resists more the further
	 * it goes.
	 */
	private float dragFactor = 2;

	View arrowView;
	private View progressView, resultView;
	
	private int edgeThreshold;
	
	public StorePullToRefreshLayout(Context context) {
		super(context);
		
		edgeThreshold = getResources().getDimensionPixelSize(R.dimen.store_header_height);
		initAnimations(context);
	}

	public StorePullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		edgeThreshold = getResources().getDimensionPixelSize(R.dimen.store_header_height);
		
		initAnimations(context);
	}

	public StorePullToRefreshLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		edgeThreshold = getResources().getDimensionPixelSize(R.dimen.store_header_height);
		initAnimations(context);
	}

	/**
	 * Restarts the 5 ms shrink timer; only one step task runs at a time.
	 */
	final void scheduleShrink() {
		refreshTimer.scheduleTask(5);
	}

	private void initAnimations(Context context) {
		// Skipped in the layout editor, which leaves refreshTimer null.
		if (!isInEditMode()) {
			refreshTimer = new PullTimerManager(this, refreshHandler);
			
			rotateUpAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
					context, R.anim.refresh_arrow_up);
			rotateDownAnimation = (RotateAnimation) AnimationUtils
					.loadAnimation(context, R.anim.refresh_arrow_down);
			
			LinearInterpolator lir = new LinearInterpolator();
			rotateUpAnimation.setInterpolator(lir);
			rotateDownAnimation.setInterpolator(lir);
		}
	}

	private void findViews() {
		arrowView = headerView.findViewById(R.id.img_refresh);
		hintView = (TextView) headerView.findViewById(R.id.tv_hint);
		progressView = headerView.findViewById(R.id.progressBar);
		resultView = headerView.findViewById(R.id.view_result);
	}

	/**
	 * refresh_done has no case here, so its views stay as finishRefresh left them until the shrink
	 * resets the state to default.
	 */
	final void setRefreshState(int refreshState) {
		this.refreshState = refreshState;
		
		switch (this.refreshState) {
			case refresh_default:
				resultView.setVisibility(GONE);
				hintView.setText(R.string.pull_down_refresh);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.VISIBLE);
				break;
			case refresh_release:
				hintView.setText(R.string.pull_up_refresh);
				arrowView.startAnimation(rotateUpAnimation);
				break;
			case refresh_refreshing:
				arrowView.clearAnimation();
				progressView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.INVISIBLE);
				progressView.startAnimation(rotateDownAnimation);
				hintView.setText(R.string.data_loading);
				break;
		}
	}

	public void finishRefresh(int what) {
		// Does nothing before the first layout has found the header views.
		if (progressView == null){return;}
		progressView.clearAnimation();
		progressView.setVisibility(View.GONE);
		
		// If the user never pulled, only the progress view is hidden: there is no result hint and
		// no delayed shrink.
		if (refreshState == refresh_default) {
			return;
		}
		
		switch (what) {
			case 0:
				resultView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.refresh_succeed);
				resultView.setBackgroundResource(R.drawable.success);
				break;
			case 1:
			default:
				resultView.setVisibility(View.VISIBLE);
				hintView.setText(R.string.refresh_fail);
				resultView.setBackgroundResource(R.drawable.fail);
				break;
		}
		// After 1000 ms, RefreshDoneHandler marks the refresh done and starts the shrink.
		new RefreshDoneHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	public void setPullEnabled(boolean enabled) {
		this.pullEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent evt) {
		// While pulling is disabled, children still get every event, but no pull is tracked.
		if (!pullEnabled) {
			super.dispatchTouchEvent(evt);
			return true;
		}
		switch (evt.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = evt.getY();
				if(downY < edgeThreshold){
					startedAtTop = true;
				}
				lastY = downY;
				downX = evt.getX();
				lastX = downX;

				// A new touch stops any shrink in progress so that the header follows the finger.
				refreshTimer.cancelTask();
				pointerState = MotionEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				
				if (pointerState == MotionEvent.ACTION_DOWN) {
	
					if (horizontalScroll) {
						// Once a gesture is judged horizontal, the rest of it is ignored for
						// pulling and lastY is no longer updated.
						break;
					}

					// 如果手指在水平方向上移动的屏幕像素更大
	
					if (startedAtTop) {
						if (Math.abs(evt.getY() - lastY) < Math.abs(evt.getX() - lastX)) {
							horizontalScroll = true;
							break;
						}
					}
					horizontalScroll = false;
					startedAtTop = false;
					
					// 检查列表是否可以下拉
					if (((Pullable) listView).canPullDown()) {
						// For example, a 30 px move at dragFactor 2 adds 15 px; the result is then
						// clamped to between 0 and the layout's height.
						pullDistance += (evt.getY() - lastY) / dragFactor;
						if (pullDistance < 0) {
							pullDistance = 0;
						}
						if (pullDistance > getMeasuredHeight()) {
							pullDistance = getMeasuredHeight();
						}
						if (refreshState == refresh_refreshing) {
							refreshTriggered = true;
						}
					}
	
				} else {
					pointerState = MotionEvent.ACTION_DOWN;
				}
				lastY = evt.getY();
				
				// The factor is 2 at rest and reaches 4 at half the measured height, where
				// tan(π/4) = 1.
				dragFactor = (float) (2 + 2 * Math.tan(Math.PI / 2
						/ getMeasuredHeight() * pullDistance));
				requestLayout();
	
				if (pullDistance <= refreshThreshold
						&& refreshState == refresh_release) {
					setRefreshState(refresh_default);
				}
				if (pullDistance >= refreshThreshold
						&& refreshState == refresh_default) {
					setRefreshState(refresh_release);
				}
				// Past 8 px of pull, the event reaches the children as ACTION_CANCEL, so the list
				// stops its own scroll or press.
				if (pullDistance > 8) {
					evt.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// 多点触控
				pointerState = -1;
				break;
			case MotionEvent.ACTION_UP:
				horizontalScroll = false;
				startedAtTop = false;
	
				// Releasing past the threshold clears refreshTriggered, letting the shrink park at
				// the threshold during a refresh.
				if (pullDistance > refreshThreshold) {
					refreshTriggered = false;
				}
				if (refreshState == refresh_release) {
					setRefreshState(refresh_refreshing);
					// 刷新操作
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				}
				// The shrink always restarts on release; where it stops depends on the state.
				scheduleShrink();
				break;
			case MotionEvent.ACTION_CANCEL:
				scheduleShrink();
				break;
		}
		// Children always receive the event, possibly changed to a cancel, and the layout always
		// reports it consumed.
		super.dispatchTouchEvent(evt);
		
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isInEditMode()) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		// Children are cached once, because layout runs many times while pulling.
		if (!initialized) {
			headerView = getChildAt(0);
			listView = findViewById(R.id.listView);
			bodyView=getChildAt(1);
			initialized = true;
			findViews();
			refreshThreshold = ((ViewGroup) headerView).getChildAt(0)
					.getMeasuredHeight();
		}
		// The header's bottom and the body's top both sit at pullDistance; e.g. a pull of 0
		// hides the header fully above the top.
		headerView.layout(0, (int) pullDistance - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) pullDistance);
		bodyView.layout(0, (int) pullDistance, bodyView.getMeasuredWidth(), (int) pullDistance+bodyView.getMeasuredHeight());
	}

	public void setOnRefreshListener(StorePullRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Values of refreshState, in the order a pull moves through them.
	 */
	public static final int refresh_default = 0, refresh_release = 1,
			refresh_refreshing = 2, refresh_done = 3;
}
