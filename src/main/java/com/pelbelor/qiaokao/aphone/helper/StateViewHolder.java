/*
 * Switches a screen between loading, empty and content states by toggling three views found by
 * fixed ids in a fragment's view or an activity. Each show method first hides all three and then
 * makes at most one visible, so only one state shows at a time. The retry view sends its clicks to
 * the fragment or activity and is never hidden here.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.view.View;
import android.widget.TextView;

import com.pelbelor.qiaokao.aphone.R;

import java.util.List;

import zhl.common.ui.RequestActivity;
import zhl.common.ui.RequestFragment;

public class StateViewHolder{
	private View loadingView;
	private TextView loadingText;
	private View emptyView;
	private TextView emptyText;
	private View contentView;
	private View retryView;

	/**
	 * The given view must contain every listed id, since each view is used right away. All states
	 * start hidden.
	 */
	private StateViewHolder(View view, RequestFragment fragment) {
		loadingView = view.findViewById(R.id.aphone_loading_view);
		loadingText = (TextView) view.findViewById(R.id.aphone_loading_text);
		emptyView = view.findViewById(R.id.aphone_empty_view);
		emptyText = (TextView) view.findViewById(R.id.aphone_empty_text);
		contentView = view.findViewById(R.id.aphone_content_view);

		retryView = view.findViewById(R.id.aphone_retry_view);
		retryView.setOnClickListener(fragment);

		hideAll();
	}

	private StateViewHolder(RequestActivity activity) {
		loadingView = activity.findViewById(R.id.aphone_loading_view);
		loadingText = (TextView) activity.findViewById(R.id.aphone_loading_text);
		emptyView = activity.findViewById(R.id.aphone_empty_view);
		emptyText = (TextView) activity.findViewById(R.id.aphone_empty_text);
		contentView = activity.findViewById(R.id.aphone_content_view);
		
		retryView = activity.findViewById(R.id.aphone_retry_view);
		retryView.setOnClickListener(activity);

		hideAll();
	}

	public static StateViewHolder create(View view, RequestFragment fragment) {
		return new StateViewHolder(view, fragment);
	}

	public static StateViewHolder create(RequestActivity activity) {
		return new StateViewHolder(activity);
	}

	public void hideAll() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * A non-null object leaves every state hidden, so the caller must call showContent itself to
	 * display the content.
	 */
	public void showEmptyIfNull(Object object, String emptyMessage) {
		hideAll();
		if (object == null) {
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setText(emptyMessage);
		} else {
			hideAll();
		}
	}

	public void showLoadingMessage(String loadingMessage) {
		hideAll();
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setText(loadingMessage);
	}

	/**
	 * A null or empty list shows the empty view with the message; a non-empty list leaves every
	 * state hidden.
	 */
	public void showEmptyIfEmpty(List<?> list, String emptyMessage) {
		hideAll();
		if (list == null || list.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setText(emptyMessage);
		} else {
			hideAll();
		}
	}

	public void showLoading() {
		hideAll();
		loadingView.setVisibility(View.VISIBLE);
	}
	
	public void showContent() {
		hideAll();
		contentView.setVisibility(View.VISIBLE);
	}

}
