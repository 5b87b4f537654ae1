/*
 * Routes a chosen collection, browse record or learning record to either the video list screen or
 * the player. It looks up book, question and video data in local DAOs first. When something is
 * missing, it sends a request through the activity with itself as the listener, and
 * onRequestSucceeded continues the flow for each request code. GET_VIDEO_INFO stores the video and
 * chains to GET_VIDEO_RESOURCE, whose file list opens TutorPlayActivity. The fields bookId,
 * videoId, source and bqtEntity carry state between these calls.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.os.Bundle;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorVideoListActivity;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.database.BookDao;
import com.pelbelor.qiaokao.aphone.database.QuestionInfoDao;
import com.pelbelor.qiaokao.aphone.database.VideoDao;
import com.pelbelor.qiaokao.aphone.entity.BQTEntity;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class TutorVideoPresenter implements RequestListener {
	private RequestActivity activity;

	private static BookDao bookDao = BookDao.getInstance();
	private static BookBuyDao bookBuyDao = BookBuyDao.getInstance();
	private static QuestionInfoDao questionDao = QuestionInfoDao.getInstance();

	private long bookId;
	private long videoId;
	private CollectionEntity collection;
	private BrowseRecordEntity browseRecord;

	/**
	 * Records the entry point: 1 for a type-3 collection or by default, 2 for a type-2 collection,
	 * 3 for a learning record, 4 for a browse record. After a TUTOR_GET_BQT reply, only 2 and 4
	 * open the video list.
	 */
	private int source = 1;

	private BQTEntity bqtEntity;
	private static TutorVideoPresenter instance;

	private TutorVideoPresenter() {
	}

	/**
	 * Keeps one shared presenter. Passing a different activity replaces it and drops the old
	 * state; passing the same activity returns the existing one.
	 */
	public static TutorVideoPresenter getInstance(RequestActivity activity) {
		if (instance == null || !instance.activity.equals(activity)) {
			instance = new TutorVideoPresenter();
			instance.activity = activity;
		}
		return instance;
	}

	/**
	 * Tries the book table, then the bought-books table, then the question table; a DbException
	 * leaves the lookups null. If the book or question is still missing, it asks the server for
	 * both with video id 0; otherwise it opens the list at once. The bookEntity argument only
	 * supplies book_id for the question.
	 */
	private void loadFromBrowseRecord(BookEntity bookEntity) {
		TutorQuestionNewEntity question = new TutorQuestionNewEntity();
		question.book_id = bookEntity.book_id;
		question.question_id = (int) browseRecord.question_id;

		BookEntity book = null;
		QuestionInfoEntity questionInfo = null;
		try {
			book = bookDao.findById(browseRecord.book_id);
			if (book == null) {
				BookBuyEntity buyBook = bookBuyDao.findById(browseRecord.book_id);
				if (buyBook != null)
					book = buyBook.toBookEntity();
			}
			questionInfo = questionDao.findById(browseRecord.question_id);
		} catch (DbException e) {
			e.printStackTrace();
		}

		bqtEntity = new BQTEntity();
		bqtEntity.book_info = book;
		bqtEntity.question_info = questionInfo;
		bqtEntity.tutor_question = question;
		// The reply is handled in onRequestSucceeded, which builds its own title instead of using
		// browseRecord.title.
		if (book == null || questionInfo == null) {
			// 获取习题数据
			activity.sendRequest(RequestFactory.create(ApiRequestCodes.TUTOR_GET_BQT,
					browseRecord.book_id, browseRecord.question_id, 0l, OwnApplication.getLoginUser().school_id), this);
		} else {
			openVideoList(book, questionInfo, question, browseRecord.title);
		}
	}

	/**
	 * Uses the same lookup order as loadFromBrowseRecord, but the server request also passes the
	 * collection's video id, and the question gets no book id.
	 */
	private void loadFromCollection() {
		TutorQuestionNewEntity question = new TutorQuestionNewEntity();
		question.question_id = (int) collection.question_id;

		BookEntity book = null;
		QuestionInfoEntity questionInfo = null;
		try {
			book = bookDao.findById(collection.book_id);
			if (book == null) {
				BookBuyEntity buyBook = bookBuyDao.findById(collection.book_id);
				if (buyBook != null)
					book = buyBook.toBookEntity();
			}
			questionInfo = questionDao.findById(collection.question_id);
		} catch (DbException e) {
			e.printStackTrace();
		}

		bqtEntity = new BQTEntity();
		bqtEntity.book_info = book;
		bqtEntity.question_info = questionInfo;
		bqtEntity.tutor_question = question;
		if (book == null || questionInfo == null) {
			// 获取习题数据
			activity.sendRequest(RequestFactory.create(ApiRequestCodes.TUTOR_GET_BQT, collection.book_id,
					collection.question_id, collection.video_id, OwnApplication.getLoginUser().school_id), this);
		} else {
			openVideoList(book, questionInfo, question, collection.title);
		}
	}

	/**
	 * Expects videoId and bookId to be set first. An unknown video fetches its info and then its
	 * resources. A video with downFinish 1 plays at once with no file list. Any other cached video
	 * fetches only its resource files.
	 */
	public void loadVideo() {
		VideoEntity video = VideoDao.getInstance().findByVideoId(videoId);
		if (video == null) {
			activity.sendRequest(RequestFactory.create(ApiRequestCodes.GET_VIDEO_INFO,
					videoId, OwnApplication.getLoginUser().school_id), this);
		} else {
			if (video.downFinish == 1) {
				playVideo(video, null);
			} else {
				activity.sendRequest(RequestFactory.create(ApiRequestCodes.GET_VIDEO_RESOURCE, bookId, videoId),
						this);
			}
		}
	}

	/**
	 * Takes ids and image URLs from questionInfo, thumbnails from bookEntity and the book id from
	 * the bookId field, so bookId must already be set.
	 */
	public void openVideoList(BookEntity bookEntity, QuestionInfoEntity questionInfo,
			TutorQuestionNewEntity question, String title) {
		TutorVideoListActivity.start(activity, title, questionInfo.image_id, questionInfo.image_en_url, bookId,
				questionInfo.answer_image_id, questionInfo.answer_image_en_url, questionInfo.question_id,
				bookEntity.cover_image_thum, bookEntity.cover_image_thum_url);
	}

	/**
	 * Sets source and bookId before the lookup, because openVideoList and later replies read these
	 * fields.
	 */
	public void openFromBrowseRecord(BookEntity bookEntity, BrowseRecordEntity browseRecord) {
		source = 4;
		this.browseRecord = browseRecord;
		bookId = browseRecord.book_id;
		loadFromBrowseRecord(bookEntity);
	}

	/**
	 * Type 2 resolves the book and question; type 3 loads the video. A null collection or any
	 * other type does nothing.
	 */
	public void openFromCollection(CollectionEntity collection) {
		if (collection == null)
			return;
		int type = collection.type;

		this.collection = collection;
		bookId = collection.book_id;
		if (type == 2) {
			source = 2;
			loadFromCollection();
		} else if (type == 3) {
			source = 1;// 与学习记录使用同一个请求
			bookId = collection.book_id;
			videoId = collection.video_id;
			loadVideo();
		}
	}

	public void openFromLearningRecord(LearningRecordEntity learningRecord) {
		source = 3;
		bookId = learningRecord.book_id;
		videoId = learningRecord.video_id;
		loadVideo();
	}

	private void playVideo(VideoEntity video, List<ResourceFileEn> files) {
		TutorPlayActivity.start(activity, video, files);

	}

	@Override
	public void onRequestCancelled(Request request) {
	}

	/**
	 * A result that is not a success shows its message. For TUTOR_GET_BQT, the reply replaces all
	 * three parts of bqtEntity, and the flow stops if the book or question is still null.
	 */
	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult baseResult) {
		if (baseResult.isSuccess()) {
			activity.hideProgress();
			switch (request.getWhat()) {
			case ApiRequestCodes.TUTOR_GET_BQT:
				BQTEntity entity = (BQTEntity) baseResult.getData();

				bqtEntity.book_info = entity.book_info;
				bqtEntity.question_info = entity.question_info;
				bqtEntity.tutor_question = entity.tutor_question;
				if (bqtEntity.book_info == null || bqtEntity.question_info == null)
					return;

				if (source == 2 || source == 4) {
					// Example: book name Math, a blank series name, grade name Grade 7, page 12
					// and question 3 give "Math(Grade 7)/P12/3". A non-blank series name replaces
					// the grade name.
					String title = new StringBuilder(String.valueOf(bqtEntity.book_info.name)).append("(")
							.append(StorageUtils.isBlank(bqtEntity.book_info.series_name) ? bqtEntity.book_info.grade_name
									: bqtEntity.book_info.series_name).append(")").append("/P")
							.append(bqtEntity.tutor_question.page_no).append("/")
							.append(bqtEntity.tutor_question.question_no).toString();
					openVideoList(bqtEntity.book_info, bqtEntity.question_info, bqtEntity.tutor_question, title);
				}
				break;
			case ApiRequestCodes.GET_VIDEO_INFO:
				VideoEntity video = (VideoEntity) baseResult.getData();
				try {
					if (video == null) {
						StorageUtils.showToast(activity, "视频播放信息获取失败！");
					} else {
						// Saved so the GET_VIDEO_RESOURCE reply can read it back by videoId. A
						// DbException skips the resource request.
						VideoDao.getInstance().saveOrUpdate(video);
						activity.sendRequest(RequestFactory.create(ApiRequestCodes.GET_VIDEO_RESOURCE, bookId,
								videoId), this);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}

				break;
			case ApiRequestCodes.GET_VIDEO_RESOURCE:
				List<ResourceFileEn> files = (List<ResourceFileEn>) baseResult.getData();
				// Reads the video from the local table, which was filled either by an earlier
				// cache entry or by the GET_VIDEO_INFO step.
				playVideo(VideoDao.getInstance().findByVideoId(videoId), files);
				break;
			}
		} else {
			activity.showToast(baseResult.getMessage());
			activity.hideProgress();
		}
	}

	@Override
	public void onRequestFailed(Request request, String errorText, Exception exception) {
		activity.hideProgress();
		activity.showToast(errorText);
	}
}
