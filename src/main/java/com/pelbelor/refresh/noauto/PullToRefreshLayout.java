/*
 * Lets the user drag a header down or a footer up around a content view, and fires refresh or
 * load-more callbacks when the drag is released past the header or footer height.
 * dispatchTouchEvent adds damped finger movement to pullDistance (zero or positive) or
 * pullUpDistance (zero or negative), calls requestLayout so onLayout shifts all three children by
 * that offset, and moves state between 0 and 1 or 3 through changeState. On release, state 1 or 3
 * becomes 2 or 4 and the listener is called. A RefreshTimer then ticks every 5 ms into a
 * RefreshHandler, which rolls the offset back. The children must be ordered header, content,
 * footer, and a view with id pullable_list_view must implement Pullable.
 */
package com.pelbelor.refresh.noauto;

import android.annotation.SuppressLint;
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

import com.pelbelor.refresh.PullRefreshAnim;
import com.pelbelor.refresh.PullRefreshId;
import com.pelbelor.refresh.PullRefreshString;

@SuppressLint("NewApi")
public class PullToRefreshLayout extends RelativeLayout {

	// 当前状态：0 初始，1 释放刷新，2 正在刷新，3 释放加载，4 正在加载
	int state = 0;
	// 刷新回调接口
	private OnRefreshListener refreshListener;
	// 按下Y坐标，上一个事件点Y坐标
	private float downY, lastY;

	// 下拉的距离
	public float pullDistance = 0;
	// 上拉的距离
	float pullUpDistance = 0;
	// 释放刷新的距离
	float headHeight = 200;
	// 释放加载的距离
	float footHeight = 200;

	// 回滚速度
	public float moveStep = 8;
	// 第一次执行布局
	private boolean inited = false;
	// 多点触控时为-1，下一次移动事件只把它复位为0
	private int pointerState;
	// 下拉箭头的转180°动画
	private RotateAnimation reverseAnim;
	// 均匀旋转动画
	private RotateAnimation rotatingAnim;
	// 布局的头部控件和脚部控件
	private View headView, footView;
	// 下拉箭头
	View pullIcon;
	// 刷新时圆圈
	private View refreshingIcon;
	// 刷新结果图标
	private View stateIcon;
	// 刷新状态文本
	private TextView stateText;
	// 上拉箭头
	View pullUpIcon;
	// 正在加载图标
	private View loadingIcon;
	// 加载结果图标
	private View loadStateIcon;
	// 加载结果文本
	private TextView loadStateText;
	// 执行自动回滚的handler
	Handler handler = new RefreshHandler(this);

	/**
	 * Restarts the rollback with a 5 ms period; RefreshTimer.start cancels any pending task first,
	 * so repeated calls never stack ticks.
	 */
	private void startTimer() {
        refreshTimer.start(5);
	}

	/**
	 * Created in init with the same handler, so its ticks are all handled by RefreshHandler on the
	 * handler's thread.
	 */
	RefreshTimer refreshTimer;
	/**
	 * Every constructor runs init, so the timer and animations exist before the first touch; the
	 * header and footer views are only bound later, in the first onLayout.
	 */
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
	 * Must only run after the first onLayout, because initViews binds the icon and text fields
	 * there. Case 0 resets header and footer together, so returning from either pull direction
	 * uses the same call.
	 */
	void changeState(int to) {
		state = to;
		switch (state) {
		// 初始状态
		case 0:
			// 下拉布局初始状态
			stateIcon.setVisibility(View.GONE);
			stateText.setText(PullRefreshString.pull_to_refresh);
			pullIcon.clearAnimation();
			pullIcon.setVisibility(View.VISIBLE);
			// 上拉布局初始状态
			loadStateIcon.setVisibility(View.GONE);
			loadStateText.setText(PullRefreshString.pullup_to_load);
			pullUpIcon.clearAnimation();
			pullUpIcon.setVisibility(View.VISIBLE);
			break;
		// 释放刷新
		case 1:
			stateText.setText(PullRefreshString.pull_release_to_refresh);
			pullIcon.startAnimation(reverseAnim);
			break;
		// 刷新中
		case 2:
			pullIcon.clearAnimation();
			// INVISIBLE rather than GONE keeps the arrow's space in the header while the spinning
			// icon is shown.
			refreshingIcon.setVisibility(View.VISIBLE);
			pullIcon.setVisibility(View.INVISIBLE);
			refreshingIcon.startAnimation(rotatingAnim);
			stateText.setText(PullRefreshString.pull_refreshing);
			break;
		// 释放加载
		case 3:
			loadStateText.setText(PullRefreshString.pull_release_to_load);
			pullUpIcon.startAnimation(reverseAnim);
			break;
		// 加载中
		case 4:
			pullUpIcon.clearAnimation();
			loadingIcon.setVisibility(View.VISIBLE);
			pullUpIcon.setVisibility(View.INVISIBLE);
			loadingIcon.startAnimation(rotatingAnim);
			loadStateText.setText(PullRefreshString.pull_loading);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		// The handler comes from the field initializer, so it is bound to the thread that
		// constructs the view; Timer threads only post messages to it, which keeps all distance
		// and view changes on that thread.
		refreshTimer = new RefreshTimer(this, handler);
		reverseAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, PullRefreshAnim.pull_refresh_reverse_anim);
		rotatingAnim = (RotateAnimation) AnimationUtils.loadAnimation(context, PullRefreshAnim.pull_refresh_rotating);
		// 添加匀速转动动画
		LinearInterpolator lir = new LinearInterpolator();
		reverseAnim.setInterpolator(lir);
		rotatingAnim.setInterpolator(lir);
	}

	/**
	 * Say which direction the current gesture may still move; a drag that crosses back past zero
	 * turns one off and the other on, and each ACTION_DOWN turns both back on.
	 */
	private boolean canPullDown = true;
	private boolean canPullUp = true;

	private void resetPullFlags(){
		canPullDown = true;
		canPullUp = true;
	}

	/**
	 * Runs once from the first onLayout, after headView and footView are assigned; the ids are
	 * looked up inside those two views only.
	 */
	private void initViews() {
		// 初始化头部 和 脚部
		pullIcon = headView.findViewById(PullRefreshId.pull_icon);
		stateText = (TextView) headView.findViewById(PullRefreshId.state_tv);
		refreshingIcon = headView.findViewById(PullRefreshId.refreshing_icon);
		stateIcon = headView.findViewById(PullRefreshId.state_iv);

		pullUpIcon = footView.findViewById(PullRefreshId.pullup_icon);
		loadStateText = (TextView) footView.findViewById(PullRefreshId.loadstate_tv);
		loadingIcon = footView.findViewById(PullRefreshId.loading_icon);
		loadStateIcon = footView.findViewById(PullRefreshId.loadstate_iv);
	}
	/**
	 * Divisor for finger movement, recomputed on every move from the total pulled distance; it
	 * starts at 2, so a 10 px move first adds 5 px.
	 */
	private float damping = 2;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Sees every event before the children, then always forwards it to super and returns true,
		// so this layout keeps getting the whole gesture.
		switch (event.getActionMasked() ){
		case MotionEvent.ACTION_DOWN:
			// Stopping the timer lets the finger take over from the current offset instead of
			// fighting an ongoing rollback.
			downY = event.getY();
			lastY = downY;
			refreshTimer.stop();
			pointerState = 0;
			resetPullFlags();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A second finger going down or up marks the next move to be skipped; that move only
			// resets the flag and updates lastY, so the change of pointer causes no jump.
			pointerState = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture rolls back like a release, but fires no callback.
			startTimer();
			break;
		case MotionEvent.ACTION_MOVE: {
			if (pointerState == 0) {
				/*
				*过滤上下拉动的情况，两个标志量，分别处理up、down
				*/
				if (((Pullable) pullableView).canPullDown() && canPullDown && state != 4) {
					// 可以下拉，正在加载的时候不能下拉
					pullDistance += (event.getY() - lastY) / damping;
					// Pulling back above zero clamps at 0 and hands the gesture to the pull-up
					// direction; the distance is also capped at the layout's measured height.
					if (pullDistance < 0) {
						pullDistance = 0;
						canPullDown = false;
	                    canPullUp = true;
					}
					if (pullDistance > getMeasuredHeight())
						pullDistance = getMeasuredHeight();
					// Dragging during a refresh sets actionFired, which keeps RefreshHandler from
					// holding the header at headHeight, unless ACTION_UP clears it again by
					// releasing beyond headHeight.
					if (state == 2)
	                    actionFired = true;
				} else if (((Pullable) pullableView).canPullUp() && canPullUp && state != 2) {
					// 可以上拉，正在刷新的时候不能上拉
					pullUpDistance += (event.getY() - lastY) / damping;
					// Mirror of the pull-down case: pushing back below zero clamps at 0 and hands
					// the gesture to pull-down.
					if (pullUpDistance > 0) {
						pullUpDistance = 0;
						canPullDown = true;
	                    canPullUp = false;
					}
					if (pullUpDistance < -getMeasuredHeight())
						pullUpDistance = -getMeasuredHeight();
					if (state == 4) {
	                    actionFired = true;
					}
				} else {
	                // Neither direction applies, so both flags reopen and the next move checks
	                // both again.
	                resetPullFlags();
	            }
			} else {
				pointerState = 0;
			}
			lastY = event.getY();
			// 根据下拉距离改变比例
			damping = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDistance + Math.abs(pullUpDistance))));
			requestLayout();
			// These switches only leave from states 0, 1 and 3, so crossing the thresholds during
			// refresh (2) or load (4) changes nothing. Example with headHeight 120: at 130 state 0
			// becomes 1, and back at 110 it returns to 0.
			if (pullDistance <= headHeight && state == 1){
				changeState(0);
			}
			if (pullDistance >= headHeight && state == 0){
				changeState(1);
			}

			if (-pullUpDistance <= footHeight && state == 3) {
				changeState(0);
			}
			if (-pullUpDistance >= footHeight && state == 0) {
				changeState(3);
			}
			// Over 8 px of total pull the event is turned into ACTION_CANCEL before super sees it,
			// so children drop their pressed and long-press state.
			if (pullDistance + Math.abs(pullUpDistance) > 8) {
				// 防止下拉过程中误触发长按事件和点击事件
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing beyond the header or footer height clears actionFired, so the rollback
			// stops at that height again.
			if (pullDistance > headHeight || -pullUpDistance > footHeight)
                actionFired = false;
			// Only a release in state 1 or 3 starts a refresh or load; any other release just
			// rolls back, and the timer starts in both cases.
			if (state == 1) {
				changeState(2);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			} else if (state == 3) {
				changeState(4);
				if (refreshListener != null) {
					refreshListener.onLoadMore(this);
				}
			}
			startTimer();
			break;
		}
		super.dispatchTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The first layout binds the children by index and reads headHeight and footHeight from
		// the first child of the header and footer, replacing the 200 px defaults; both casts to
		// ViewGroup require those to be view groups.
		if (!inited) {
			// 初始化headView
			headView = getChildAt(0);
			pullableView = findViewById(PullRefreshId.pullable_list_view);
			contentView = getChildAt(1);
			footView = getChildAt(2);
			inited = true;
			initViews();
			headHeight = ((ViewGroup) headView).getChildAt(0).getMeasuredHeight();
			footHeight = ((ViewGroup) footView).getChildAt(0).getMeasuredHeight();
		}
		// All three children shift by pullDistance + pullUpDistance. Example: offset 50 with a 120
		// px header puts the header from -70 to 50 and the content top at 50.
		headView.layout(0, (int) (pullDistance + pullUpDistance) - headView.getMeasuredHeight(), headView.getMeasuredWidth(), (int) (pullDistance + pullUpDistance));
		contentView.layout(0, (int) (pullDistance + pullUpDistance),
				contentView.getMeasuredWidth(), (int) (pullDistance + pullUpDistance)
						+ contentView.getMeasuredHeight());
		// The footer's top is the offset plus pullableView's height, not contentView's, so it sits
		// right below the pullable view.
		footView.layout(0, (int) (pullDistance + pullUpDistance)
						+ pullableView.getMeasuredHeight(), footView.getMeasuredWidth(),
				(int) (pullDistance + pullUpDistance)
						+ pullableView.getMeasuredHeight() + footView.getMeasuredHeight());
	}
	/** 下拉刷新 上拉加载的类，外部需要执行逻辑 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

    /**
     * Shared with RefreshHandler: when true, the hold at header or footer height during state 2 or
     * 4 is skipped.
     */
    boolean actionFired = false;
    private View pullableView;
    private View contentView;

}
