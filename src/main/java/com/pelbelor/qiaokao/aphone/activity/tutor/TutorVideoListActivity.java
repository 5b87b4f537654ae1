/*
 * Shows one question: its image sits above a tab area that switches between a video list fragment
 * and an image fragment. The static start method packs the question, answer, book and cover
 * identifiers into extras and records a browse entry before launching; readIntentExtras unpacks
 * them when onCreate calls initData. The video list is loaded by LoadVideoListTask, posted 50 ms
 * after initData, and the share button opens a BookActionPopup for the question.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.BrowseRecordDao;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorImageFragment;
import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorVideoListFragment;
import com.pelbelor.qiaokao.aphone.popup.BookActionPopup;

import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

public class TutorVideoListActivity extends RequestActivity implements RequestListener{

	@ViewInject(R.id.back)
	private ImageView backButton;
	
	@ViewInject(R.id.title_text)
	private TextView titleView;

	@ViewInject(R.id.cover_image)
	ImageView coverImageView;
	@ViewInject(R.id.list_tab)
	LinearLayout listTab;
	@ViewInject(R.id.grid_tab)
	LinearLayout gridTab;
	@ViewInject(R.id.list_tab_text)
	TextView listTabText;
	@ViewInject(R.id.grid_tab_text)
	TextView gridTabText;
	
	@ViewInject(R.id.share_button)
	private ImageView shareButton;
	
	@ViewInject(R.id.scrollView)
	public ScrollView scrollView;
	
	long questionId;
	long bookId;
	private long questionImageId;
	private String questionImageUrl;
	private long coverImageId;
	private String coverImageUrl;
	
	long answerImageId;
	String answerImageUrl;
	
	/**
	 * Shown as the page title; it is the questionNo string passed to start.
	 */
	private String questionPath = "";
	/**
	 * -1 matches no tab, so the first selectTab call always replaces the fragment.
	 */
	private int currentTab = -1;
	
	public static void start(Context context, String questionNo, long questionImageId, String questionImageUrl, long bookId, long answerImageId, String answerImageUrl, long questionId, long coverImageId, String coverImageUrl) {
		Intent intent = new Intent(context, TutorVideoListActivity.class);
		intent.putExtra("QUESTION_PATH", questionNo);
		intent.putExtra("QUESTION_IMAGE_ID", questionImageId);
		intent.putExtra("QUESTION_IMAGE_URL", questionImageUrl);
		intent.putExtra("BOOK_ID", bookId);
		intent.putExtra("ANSWER_IMAGE_ID", answerImageId);
		intent.putExtra("ANSWER_IMAGE_URL", answerImageUrl);
		intent.putExtra("QUESTION_ID", questionId);
		intent.putExtra("COVER_THUM_IMAGE", coverImageId);
		intent.putExtra("COVER_THUM_IMAGE_URL", coverImageUrl);

		// The browse record is written when start is called, before the activity is created.
		BrowseRecordDao.getInstance().addBrowseRecord(questionNo, questionId, bookId, coverImageId, coverImageUrl);
		
		context.startActivity(intent);
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		questionPath = intent.getStringExtra("QUESTION_PATH");
		// Missing long extras read as 0 and missing strings as null.
		questionImageId = intent.getLongExtra("QUESTION_IMAGE_ID", 0);
		questionImageUrl = intent.getStringExtra("QUESTION_IMAGE_URL");
		bookId = intent.getLongExtra("BOOK_ID", 0);
		answerImageId = intent.getLongExtra("ANSWER_IMAGE_ID", 0);
		answerImageUrl = intent.getStringExtra("ANSWER_IMAGE_URL");
		questionId = intent.getLongExtra("QUESTION_ID", 0);
		coverImageId = intent.getLongExtra("COVER_THUM_IMAGE", 0);
		coverImageUrl = intent.getStringExtra("COVER_THUM_IMAGE_URL");
	}

	/**
	 * Both fragments have to be assigned before selectTab is called, because replace receives them
	 * as they are.
	 */
	TutorVideoListFragment videoListFragment;
	TutorImageFragment videoGridFragment;
	public void selectTab(int tabIndex) {
		// Selecting the tab already shown does nothing, so its fragment is not replaced again.
		if (currentTab != tabIndex) {
			currentTab = tabIndex;
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			// Tab 1 is the video list; any other index, such as 2 from the grid tab, shows the
			// image fragment.
			if (tabIndex == 1) {
				listTabText.setSelected(true);
				gridTabText.setSelected(false);
				trans.replace(R.id.fragment_container, videoListFragment);
			} else {
				listTabText.setSelected(false);
				gridTabText.setSelected(true);
				trans.replace(R.id.fragment_container, videoGridFragment);
			}
			trans.commit();
		}
	}

	@Override
	public void initData() {
		readIntentExtras();
		titleView.setText(questionPath);
		
		// The question image, not the cover thumbnail, is shown in coverImageView.
		DownloadImageLoader.getInstance(this).displayImage(this.coverImageView, questionImageId, questionImageUrl);

		// The Handler belongs to the thread running initData, so LoadVideoListTask runs there 50
		// ms later, after onCreate has returned.
		new Handler().postDelayed(new LoadVideoListTask(this), 50);
	}

	@Override
	public void initListeners() {
		listTab.setOnClickListener(this);
		gridTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.list_tab:
			selectTab(1);
			break;
		case R.id.grid_tab:
			selectTab(2);
			break;
		case R.id.share_button:
			// Passes the question path, ids and cover so the popup acts on this question.
			new BookActionPopup(this.activity, shareButton, questionPath, questionId, bookId, coverImageId, coverImageUrl);
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tutor_video_list);
        ViewUtils.inject(this);
        
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * Successful responses are ignored here; only failure and cancel hide the loading dialog.
	 */
	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult t) {
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideLoadingDialog();
	}

	@Override
	public void onRequestFailed(Request request, String errorMsg, Exception ex) {
		hideLoadingDialog();
		showToast(errorMsg);
	}
}
