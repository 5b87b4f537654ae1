/*
 * Dialog that lets the user rate a video's author on several named criteria, or shows ratings
 * already given. newInstance stores the criteria, any saved ratings and the video and author ids.
 * onCreateDialog builds the window once, injects the views, then calls setupViews and
 * bindListeners. A non-empty savedStars list makes the dialog read-only and hides the submit
 * button. Submitting checks that each criterion has a nonzero value, sends a SUBMIT_MARK_VALUE
 * request, and closes the dialog when the result reports success.
 */
package com.pelbelor.qiaokao.aphone.c;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestDialogFragment;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class MarkStarDialog extends RequestDialogFragment implements RequestListener {

	private long videoId;
	private long authorId;
	/**
	 * stars holds the values being edited; the adapter's rating listeners write into its entities.
	 */
	List<MarkStarEntity> stars = new ArrayList<MarkStarEntity>();
	/**
	 * savedStars holds previously submitted values, matched to stars by index.
	 */
	List<MarkStarEntity> savedStars = new ArrayList<MarkStarEntity>();
	/**
	 * The lists passed in replace the defaults, so a null argument leaves that field null.
	 */
	public static MarkStarDialog newInstance(long videoId, long authorId, List<MarkStarEntity> stars, List<MarkStarEntity> savedStars) {
		MarkStarDialog dialog = new MarkStarDialog();
		dialog.stars = stars;
		dialog.savedStars = savedStars;
		dialog.videoId = videoId;
		dialog.authorId = authorId;
		return dialog;
	}
	
	@ViewInject(R.id.stark_list_view)
	ListView listView;
	
	@ViewInject(R.id.submit_button)
	Button submitButton;
	
	@ViewInject(R.id.hint_text)
	TextView hintText;
	
	private Dialog dialog;
	boolean readOnly = false;
	
	@Override
	public void setupViews() {
		// A null or empty savedStars means nothing has been rated yet, so the dialog stays
		// editable.
		if (savedStars == null || savedStars.size() == 0) {
			submitButton.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
		} else {
			readOnly = true;
			submitButton.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
		}
		// The adapter is created after readOnly is set, because its rows read that flag.
		adapter = new MarkStarAdapter(this);
		listView.setAdapter(adapter);
	}
	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
	}
	
	private MarkStarAdapter adapter;

	@Override
	public void onRequestCancelled(Request request) {
		
	}

	@Override
	public void onRequestSucceeded(Request request, Bundle b, BaseResult baseResult) {
		// The cast assumes that every result passed here is a PocRequest.
		PocRequest result = (PocRequest) baseResult;
		switch (request.getWhat()) {
			case ApiRequestCodes.SUBMIT_MARK_VALUE:
				// Only a successful 133 result shows the toast and calls dismiss().
				if (result.isSuccess()) {
					showToast("评分成功！");
					dismiss();
				}
				break;
		
		}
		// hideLoading runs after every success callback, whether or not the result reported
		// success.
		hideLoading();
	}

	@Override
	public void onRequestFailed(Request request, String msg, Exception exception) {
		// On failure the dialog stays open and shows the message.
		showToast(msg);
		hideLoading();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (dialog == null) {
			dialog = new Dialog(getActivity(), R.style.dialog);
			
			dialog.setContentView(R.layout.submit_page_dialog);
			dialog.getWindow().setGravity(Gravity.CENTER);
			// The width comes from a dimension resource, and the height wraps the content.
			dialog.getWindow().getAttributes().width = StorageUtils.getDimensionPixels(getActivity(), R.dimen.collect_dialog_width);
			dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
			dialog.setCanceledOnTouchOutside(true);
			// Injection must happen before setupViews, which uses the injected views.
			ViewUtils.inject(this, dialog.getWindow().getDecorView());
			setupViews();
			bindListeners();
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_button:
				// Example: with criteria A=4 and B=0, the loop stops at B, shows B's name in a
				// toast and sends nothing.
				for (int i = 0; i < stars.size(); ++i) {
					MarkStarEntity star = stars.get(i);
					if (star.value == 0) {
						showToast("\"" + star.name + "\"未评分哦");
						return;
					}
				}
				// The stars list itself is sent with the request, along with the video and author
				// ids.
				executeRequest(RequestFactory.create(ApiRequestCodes.SUBMIT_MARK_VALUE, videoId, authorId, stars), this);
				break;
		}
	}

}
