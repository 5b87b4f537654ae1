/*
 * Lists the videos answering one question. initData loads the answers cached for questionId, then
 * a GET_VIDEO_LIST request replaces and re-caches them. The list is stretched to its full content
 * height, and the hosting activity's scroll view is moved near the top. Tapping a row sets
 * selectedAnswer and calls openVideo, which either plays a finished download or chains requests
 * through onRequestSucceeded before starting the player.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorVideoListActivity;
import com.pelbelor.qiaokao.aphone.database.TutorAnswerDao;
import com.pelbelor.qiaokao.aphone.database.VideoDao;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class TutorVideoListFragment extends RequestFragment implements
		RequestListener {
	private View rootView;
	LayoutInflater inflater;

	private long bookId;
	private long questionId;

	@ViewInject(R.id.answer_list)
	ListView answerList;

	private StateViewHolder stateView;

	List<TutorAnswerEntity> answers = new ArrayList<TutorAnswerEntity>();
	TutorAnswerAdapter adapter;

	TutorAnswerEntity selectedAnswer;

	/**
	 * questionId keys both the answer cache and the list request; bookId is used only in
	 * GET_VIDEO_RESOURCE requests.
	 */
	public static TutorVideoListFragment newInstance(long bookId,
			long questionId) {
		TutorVideoListFragment f = new TutorVideoListFragment();
		f.bookId = bookId;
		f.questionId = questionId;
		return f;
	}

	// Measures every item so the list shows at full height
	void fixListHeight(ListView listView) {
		// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. Dividers
		// fall between rows: three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304.
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			height += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private TutorAnswerDao answerDao = null;

	private void playVideo(VideoEntity entity, List<ResourceFileEn> files) {
		TutorPlayActivity.start(getActivity(), entity, files);
	}

	public void openVideo() {
		// Needs selectedAnswer to be set first. With no local VideoEntity, the info is fetched,
		// saved and followed by a resource request. With downFinish 1, the video plays with a null
		// file list. Otherwise the resource files are fetched and played on success.
		VideoEntity videoEntity = VideoDao.getInstance().findByVideoId(selectedAnswer.video_id);
		if (videoEntity == null) {
			Request infoRequest = RequestFactory.create(
					ApiRequestCodes.GET_VIDEO_INFO,
					selectedAnswer.video_id,
					OwnApplication.getLoginUser().school_id);
			
			executeWithDialog(infoRequest, this);
		} else if (videoEntity.downFinish == 1) {
			playVideo(videoEntity, null);
		} else {
			Request resourceRequest = RequestFactory.create(
					ApiRequestCodes.GET_VIDEO_RESOURCE, bookId,
					selectedAnswer.video_id);
			executeWithDialog(resourceRequest, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and kept; on later calls it is first detached from its old
		// parent, because Android will not add a view that still has a parent.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.tutor_video_list_fragment,
					null);
			ViewUtils.inject(this, rootView);
			stateView = StateViewHolder.create(rootView, this);
			initData();
			initViews();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}
	
	public void scrollToTop(){
		// The host must be a TutorVideoListActivity, or this cast throws.
		TutorVideoListActivity activity=(TutorVideoListActivity)getActivity();
		if(activity!=null&&activity.scrollView!=null){
			activity.scrollView.smoothScrollTo(0, 20);
		}
		
	}

	@Override
	public void onRequestCancelled(Request request) {

	}

	@Override
	public void onRequestSucceeded(Request request, Bundle resultData,
			BaseResult result) {
		PocRequest ret = (PocRequest) result;
		// A response whose isSuccess is false goes to onRequestFailed with the server message.
		if (ret.isSuccess()) {
			switch (request.getWhat()) {
			case ApiRequestCodes.GET_VIDEO_LIST: {
				answers = (List<TutorAnswerEntity>) ret.getData();
				answerDao.saveAnswers(answers, questionId);

				answerList.setAdapter(adapter);
				// Through the adapter's override, this also runs fixListHeight.
				adapter.notifyDataSetChanged();
				scrollToTop();
				stateView.showEmptyIfEmpty(answers, "本道题目还没有视频哦！");
			}
				break;
			case ApiRequestCodes.GET_VIDEO_RESOURCE: {
				List<ResourceFileEn> files = (List<ResourceFileEn>) result.getData();
				VideoEntity entity = VideoDao.getInstance().findByVideoId(
						selectedAnswer.video_id);
				playVideo(entity, files);
			}
				break;
			case ApiRequestCodes.GET_VIDEO_INFO: {
				VideoEntity videoInfo = (VideoEntity) result.getData();
				try {
					if (videoInfo != null) {
						// Saved before the resource request so the GET_VIDEO_RESOURCE handler can
						// find it; a DbException skips that request.
						VideoDao.getInstance().saveOrUpdate(videoInfo);
						Request resourceRequest = RequestFactory.create(
								ApiRequestCodes.GET_VIDEO_RESOURCE, bookId,
								selectedAnswer.video_id);
						executeWithDialog(resourceRequest, this);
					} else {
						StorageUtils.showToast(getActivity(), "视频播放信息获取失败！");
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
				break;
			default:
				break;
			}
		} else {
			onRequestFailed(request, ret.getMessage(), null);
		}
		hideLoadingDialog();
	}

	@Override
	public void onRequestFailed(Request request, String message, Exception e) {
		hideLoadingDialog();
		// With no answers, only the content view is shown. With cached answers, the adapter is
		// attached and the list resized, as on success.
		if (answers == null || answers.size() == 0) {
			stateView.showContent();
		} else {
			stateView.showEmptyIfEmpty(answers, "本道题目还没有视频哦！");
			answerList.setAdapter(adapter);
			fixListHeight(answerList);
		}
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		stateView.showLoading();

		answerDao = TutorAnswerDao.getInstance();
		// The cached answers fill the field now, but the list gets its adapter only when the list
		// request succeeds or fails.
		answers = answerDao.findByQuestion(questionId);

		adapter = new TutorAnswerAdapter(this);

		Request listRequest = RequestFactory.create(ApiRequestCodes.GET_VIDEO_LIST,
				questionId,
				OwnApplication.getLoginUser().school_id,
				2);
		execute(listRequest, this);
		// 延時滚动到很顶部
		new Handler().postDelayed(new ScrollToTopTask(this), 50);

	}

	public void refreshData() {
		// Retry path from aphone_retry_view; unlike initData, it neither reloads the cache nor
		// rebuilds the adapter.
		stateView.hideAll();
		stateView.showLoading();
		Request listRequest = RequestFactory.create(ApiRequestCodes.GET_VIDEO_LIST,
				questionId,
				OwnApplication.getLoginUser().school_id,
				2);
		execute(listRequest, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aphone_retry_view:
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh the list a few seconds after resuming
		handler = new Handler();
		// Each resume posts a fresh task after 3000 ms; onPause removes it, so it never runs while
		// the fragment is paused.
		task = new AdapterRefreshTask(this);
		handler.postDelayed(task, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null && task != null) {
			handler.removeCallbacks(task);
		}
	}

	private Handler handler;
	private Runnable task;

}
