/*
 * state, hasMoreData, loadmoreVisible and loadedCount are the shared state. onScroll notices the
 * end of the list and posts run(). run() and onClick both go through load(), which records
 * getCount() and calls the listener. finishLoading and the has-more setters repaint the footer
 * through updateFooter. The row-count check appears in both onScroll and run(), because the count
 * can change between posting and running.
 */
package com.pelbelor.refresh.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelbelor.refresh.PullRefreshId;
import com.pelbelor.refresh.PullRefreshLayout;
import com.pelbelor.refresh.PullRefreshString;

/**
 * ListView that loads its next page by itself. When the end of the list is in view and more data
 * exists, it shows the footer (pull_auto_load_more) as loading and calls OnLoadListener.onLoad.
 * It loads again by itself only after the row count changed, so an empty or failed page does not
 * repeat; tapping the footer loads at any time, e.g. to retry after a failure. Whether it can be
 * pulled down is decided as for the noauto list.
 */
public class PullableListView extends com.pelbelor.refresh.noauto.PullableListView implements Pullable, AbsListView.OnScrollListener,
		View.OnClickListener, Runnable {

	// 0 空闲，1 正在加载，2 加载失败
	private int state = 0;
	private boolean hasMoreData = true;
	private boolean loadmoreVisible = true;
	// getCount() when the last load started
	private int loadedCount = -1;
	private OnLoadListener onLoadListener;
	// The footer row's content. It is hidden inside the row, so a hidden footer takes no height.
	private View loadmoreView;
	private View loadingIcon;
	private TextView loadText;

	public PullableListView(Context context) {
		super(context);
		init(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The footer is added here, before any setAdapter. It is not selectable, so item click
	 * listeners never get its position.
	 */
	private void init(Context context) {
		// Inflated with the list as parent but not attached, so its layout params are generated by
		// the list.
		View footer = LayoutInflater.from(context).inflate(PullRefreshLayout.pull_auto_load_more, this, false);
		loadmoreView = footer.findViewById(PullRefreshId.loadmore_view);
		loadingIcon = footer.findViewById(PullRefreshId.loading_icon);
		loadText = (TextView) footer.findViewById(PullRefreshId.tv);
		loadmoreView.setOnClickListener(this);
		// The footer row counts in getCount() and getFooterViewsCount(), and load() subtracts it
		// back out.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		updateFooter();
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	/**
	 * Ends a load: 0 shows the idle footer again, any other value shows the failure text.
	 */
	public void finishLoading(int result) {
		// loadedCount is left as it is, so after a failure scrolling does not retry until the row
		// count changes.
		state = result == 0 ? 0 : 2;
		updateFooter();
	}

	/**
	 * false stops further loads and hides the footer until it is set back to true.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateFooter();
	}

	public void setHasMore(boolean hasMore) {
		setHasMoreData(hasMore);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		setHasMoreData(canLoadMore);
	}

	public void setLoadmoreVisible(boolean visible) {
		this.loadmoreVisible = visible;
		updateFooter();
	}

	private void updateFooter() {
		loadmoreView.setVisibility(loadmoreVisible && hasMoreData ? View.VISIBLE : View.GONE);
		// The spinner shows only while a load is running.
		loadingIcon.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		if (state == 1) {
			loadText.setText(PullRefreshString.pull_auto_more_loading);
		} else if (state == 2) {
			loadText.setText(PullRefreshString.pull_auto_more_loading_fail);
		} else {
			loadText.setText(PullRefreshString.pull_auto_more);
		}
	}

	/**
	 * Needs at least one data row, so an empty list or one with only headers never loads.
	 */
	private void load() {
		// state != 1 blocks a second load before finishLoading. Example: one header, one footer
		// and no data rows give a count of 2, which is not above 2, so nothing loads.
		if (state != 1 && hasMoreData && onLoadListener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			state = 1;
			// Recorded before the listener runs, so rows that onLoad adds at once still count as a
			// change.
			loadedCount = getCount();
			updateFooter();
			onLoadListener.onLoad(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Also called from layout, so the load is posted rather than run inside it.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount != loadedCount && state != 1 && hasMoreData) {
			post(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void run() {
		// Checked again because an earlier post may already have loaded at this count, so queued
		// posts do not load twice.
		if (getCount() != loadedCount) {
			load();
		}
	}

	@Override
	public void onClick(View v) {
		// No count check here, so a tap loads even at an unchanged count, but still not during a
		// load or without more data.
		load();
	}
}
