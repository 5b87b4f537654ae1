/*
 * state and pullDistance are the shared state. dispatchTouchEvent changes them as the finger
 * moves. changeState and finishRefresh update the header views. onLayout shifts the header and the
 * content by pullDistance on every layout. The states go 0 to 1 when the pull passes the header
 * height, 1 to 2 on release, 2 to 3 on finishRefresh, and run() returns to 0 a second later.
 */
package com.pelbelor.refresh.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelor.refresh.PullRefreshDrawable;
import com.pelbelor.refresh.PullRefreshId;
import com.pelbelor.refresh.PullRefreshLayout;
import com.pelbelor.refresh.PullRefreshString;

/**
 * Pull-down-to-refresh container. It adds the header (pull_down_refresh_head) as child 0; the
 * children from the layout file follow and all move down by pullDistance. The first Pullable
 * among them decides whether a downward drag pulls. Releasing past the header height calls
 * onRefresh, and the header stays open until finishRefresh.
 */
public class PullToRefreshLayout extends RelativeLayout implements Runnable {

	// 当前状态：0 初始，1 释放刷新，2 正在刷新，3 刷新完成
	private int state = 0;
	/**
	 * Pixels the content is pushed down. 0 is closed, and the header's measured height is fully
	 * open.
	 */
	private float pullDistance = 0;
	/**
	 * Y of the previous event, so each MOVE adds only its own step.
	 */
	private float lastY;
	private boolean refreshEnabled = true;
	private OnRefreshListener refreshListener;
	private View headView;
	private View pullIcon;
	private View refreshingIcon;
	private ImageView stateIcon;
	private TextView stateText;
	/**
	 * Kept once found. While it is null, every downward drag pulls, and the search runs again on
	 * the next press.
	 */
	private Pullable pullable;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Runs before the layout file's children are added, so the header is always child 0.
	 */
	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(PullRefreshLayout.pull_down_refresh_head, this, false);
		// WRAP_CONTENT gives the header its natural height, and that height is the refresh
		// threshold.
		addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pullIcon = headView.findViewById(PullRefreshId.pull_icon);
		refreshingIcon = headView.findViewById(PullRefreshId.refreshing_icon);
		stateIcon = (ImageView) headView.findViewById(PullRefreshId.state_iv);
		stateText = (TextView) headView.findViewById(PullRefreshId.state_tv);
		// Sets the idle icons and text before the first draw.
		changeState(0);
	}

	private void changeState(int to) {
		state = to;
		// The arrow turns 180° in state 1 to show that releasing will refresh.
		pullIcon.setVisibility(state == 2 ? View.INVISIBLE : View.VISIBLE);
		pullIcon.setRotation(state == 1 ? 180 : 0);
		refreshingIcon.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
		// Only finishRefresh shows the result icon, in state 3, so every state set here hides it.
		stateIcon.setVisibility(View.GONE);
		if (state == 1) {
			stateText.setText(PullRefreshString.pull_release_to_refresh);
		} else if (state == 2) {
			stateText.setText(PullRefreshString.pull_refreshing);
		} else {
			stateText.setText(PullRefreshString.pull_to_refresh);
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * While false, drags go to the children unchanged.
	 */
	public void setRefreshEnabled(boolean enabled) {
		this.refreshEnabled = enabled;
	}

	/**
	 * Shows success (0) or failure (other values) for a second, then closes the header. Ignored
	 * when no refresh is running.
	 */
	public void finishRefresh(int result) {
		// A second call, or a call with no refresh running, returns here unchanged.
		if (state != 2) {
			return;
		}
		state = 3;
		pullIcon.setVisibility(View.INVISIBLE);
		refreshingIcon.setVisibility(View.GONE);
		stateIcon.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(result == 0 ? PullRefreshDrawable.pull_refresh__succeed : PullRefreshDrawable.pull_refresh__failed);
		stateText.setText(result == 0 ? PullRefreshString.pull_refresh_succeed : PullRefreshString.pull_refresh_fail);
		postDelayed(this, 1000);
	}

	@Override
	public void run() {
		// Back to closed and idle; requestLayout lets onLayout move everything back up.
		pullDistance = 0;
		changeState(0);
		requestLayout();
	}

	private static Pullable findPullable(View view) {
		// A depth-first search in child order that starts with the layout itself; the first match
		// wins.
		if (view instanceof Pullable) {
			return (Pullable) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Pullable found = findPullable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!refreshEnabled) {
			return super.dispatchTouchEvent(event);
		}
		// The header's measured height is the threshold for states 1 and 2.
		float headHeight = headView.getMeasuredHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (pullable == null) {
				pullable = findPullable(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			lastY = event.getY();
			// Once pulled, every move changes the distance, up or down, so the user can push the
			// header back. A new pull needs a downward move, and content that is at its top.
			if (pullDistance > 0 || (dy > 0 && (pullable == null || pullable.canPullDown()))) {
				// Half the finger distance, kept between 0 and the layout height.
				pullDistance = Math.max(0, Math.min(getMeasuredHeight(), pullDistance + dy / 2));
				// Example with a 150px header: a 320px downward drag from rest adds 160, which is
				// at least 150, so state becomes 1. Moving up 40px leaves 140, and state goes back
				// to 0.
				if (state == 0 && pullDistance >= headHeight) {
					changeState(1);
				} else if (state == 1 && pullDistance < headHeight) {
					changeState(0);
				}
				requestLayout();
				// 防止下拉过程中误触发长按事件和点击事件
				if (pullDistance > 8) {
					// Children receive CANCEL instead of MOVE, which ends their press. The action
					// is changed before super dispatches it below.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the threshold starts a refresh. The listener is called before
			// the header settles at full height.
			if (state == 1) {
				changeState(2);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			}
			// A running refresh holds the header open, a finished one waits for run() to close it,
			// anything else closes at once.
			if (state == 2) {
				pullDistance = headHeight;
			} else if (state == 3) {
				// In state 3 a header pulled past its height snaps back to it, and run() closes it
				// later.
				pullDistance = Math.min(pullDistance, headHeight);
			} else {
				pullDistance = 0;
			}
			requestLayout();
			break;
		}
		// Children always get the event. Returning true keeps the rest of the gesture coming here,
		// even when no child takes it.
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// RelativeLayout places every child afresh, so the offsets below never add up across
		// layouts.
		super.onLayout(changed, l, t, r, b);
		int offset = (int) pullDistance;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The header's bottom ends at the pull line. With a 150px header laid at 0..150 and
			// pullDistance 60, it moves by -90 and shows its lower 60px, while the content moves
			// down 60.
			child.offsetTopAndBottom(child == headView ? offset - child.getBottom() : offset);
		}
	}
}
