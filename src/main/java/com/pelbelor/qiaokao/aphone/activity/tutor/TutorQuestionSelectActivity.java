/*
 * Lets the user pick a question from a book's pages. The BookEntity arrives as an intent extra;
 * questions cached for that book are read from TutorQuestionNewDao and shown at once, then a
 * TUTOR_QUESTION_LIST request fetches a fresh list that replaces both the cache and the shown
 * list. A side bar of page numbers jumps the list to the touched page, assuming row i holds page i
 * + 1. A TUTOR_QUESTION_INFO response is stored and opens TutorVideoListActivity for the question
 * held in currentQuestion.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.QuestionInfoDao;
import com.pelbelor.qiaokao.aphone.database.TutorQuestionNewDao;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.popup.HistoryPopup;
import com.pelbelor.qiaokao.aphone.ui.normal.MySideBar;
import com.pelbelor.qiaokao.aphone.ui.normal.OnTouchingLetterChangedListener;

import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

/**
 * 题目选择
 */
public class TutorQuestionSelectActivity extends RequestActivity implements OnTouchingLetterChangedListener, RequestListener {
	@ViewInject(R.id.back_btn)
	private ImageView backButton;
	@ViewInject(R.id.book_name)
	private TextView bookNameView;
	@ViewInject(R.id.subtitle_text)
	private TextView subtitleView;
	@ViewInject(R.id.share_button)
	private ImageView shareButton;

	@ViewInject(R.id.question_list)
	private ListView questionListView;
	@ViewInject(R.id.page_indicator)
	private TextView pageIndicator;
	@ViewInject(R.id.side_bar)
	private MySideBar sideBar;
	
	// 将布局文件转化为View控件
	LayoutInflater inflater = null;
	/**
	 * Taken from the book's total page count; it sizes the side bar.
	 */
	int pageCount = 0;
	/**
	 * Shared with QuestionPageAdapter and SaveHandler, and replaced as a whole by the server
	 * response.
	 */
	List<TutorQuestionNewEntity> questions = null;
	private QuestionPageAdapter adapter;
	private int bookId = 0;
	
	BookEntity book = null;
	TutorQuestionNewDao questionListDao;
	QuestionInfoDao questionDao;
	
	/**
	 * openVideo reads its page and question numbers for the title, so it has to be set before a
	 * question info response arrives.
	 */
	TutorQuestionNewEntity currentQuestion;
	
	/**
	 * The book travels as a Serializable extra under BOOK_ENTITY, which initData reads back.
	 */
	public static void start(Context context, BookEntity book) {
		Intent intent = new Intent();
		intent.putExtra("BOOK_ENTITY", book);
		intent.setClass(context, TutorQuestionSelectActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void initData() {
		questionListDao = TutorQuestionNewDao.getInstance();
		
		book = (BookEntity) getIntent().getSerializableExtra("BOOK_ENTITY");
		// Without the extra, no views are filled, no adapter is set and no request is sent.
		if (book != null) {
			bookNameView.setText(book.name);
			// Falls back to the grade name when StorageUtils.isEmpty reports no series name.
			subtitleView.setText(StorageUtils.isEmpty((Object)book.series_name) ? book.grade_name : book.series_name);
			bookId = book.book_id;
			pageCount = book.total_page_count;
			sideBar.setLetterSets(pageCount);
			
			inflater = LayoutInflater.from(this.context);
			
			// Cached rows are shown immediately; the request below refreshes them.
			questions = questionListDao.findByBookId(book.book_id);
			adapter = new QuestionPageAdapter(this);
			questionListView.setAdapter(adapter);
			
			// ## 添加请求
			executeRequest(RequestFactory.create(ApiRequestCodes.TUTOR_QUESTION_LIST, bookId), this);
			questionDao = QuestionInfoDao.getInstance();
		}
	}

	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		shareButton.setOnClickListener(this);
	}

	public void scrollToCurrentPage() {
		if (questions != null && questions.size() > 0) {
			// Jumps to the page of the first question; for example, page_no 7 selects row 6. A
			// null or empty list leaves the position unchanged.
			questionListView.setSelection(questions.get(0).page_no - 1);
		}
	}

	@Override
	public void onLetterSelected(int section) {
		pageIndicator.setVisibility(View.VISIBLE);
		pageIndicator.setText(section + "");
		// The section is a 1-based page number: touching 5 shows "5" and selects row 4.
		questionListView.setSelection(section - 1);
	}
	
	@Override
	public void onTouchReleased() {
		pageIndicator.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.share_button:
			new HistoryPopup(this, shareButton, book);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tutor_question_select);
		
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
		// Runs on every resume, so returning to this screen moves the list back to the first
		// question's page.
		scrollToCurrentPage();
	}


	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult t) {
		PocRequest result = (PocRequest) t;
		if(result.isSuccess()){
			switch (request.getWhat()) {
			case ApiRequestCodes.TUTOR_QUESTION_LIST:
				this.questions = (List<TutorQuestionNewEntity>)result.getData();
				// A null list still refreshes the adapter but skips the cache write.
				if (questions != null) {
					try {
						// The delete runs before saveAll so the book's rows are replaced rather
						// than duplicated.
						questionListDao.deleteByBookId(bookId);
						questionListDao.saveAll(questions);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				adapter.notifyDataSetChanged();
				scrollToCurrentPage();
				new SaveQuestionsThread(this).start();
				break;
			case ApiRequestCodes.TUTOR_QUESTION_INFO:
				QuestionInfoEntity question = (QuestionInfoEntity)result.getData();
				try {
					questionDao.saveOrUpdate(question);
				} catch (DbException e) {
					e.printStackTrace();
				}
				// A null result shows a toast asking the user to tap again.
				if (question != null) {
					openVideo(question);
				} else {
					showToast("题目开小差了，再次点击打开");
				}
				break;
			default:
				break;
			}
		}
		// Runs after every success callback, including results that report failure, so the dialog
		// does not stay up.
		hideLoadingDialog();
	}
	
	/**
	 * Any message sent to this handler rewrites the cached questions of the current book from the
	 * questions list.
	 */
	Handler handler = new SaveHandler(this);
	
	public void openVideo(QuestionInfoEntity question) {
		// Title example: book "Algebra" with no series name and grade "Grade 8", page 12, question
		// 3 gives "Algebra-Grade 8 /P12/3". The book's cover thumbnail id and url go last, as the
		// cover image.
		TutorVideoListActivity.start(this, book.name + "-" + (StorageUtils.isEmpty((Object)book.series_name) ? book.grade_name : book.series_name) + " /P" + currentQuestion.page_no + "/" + currentQuestion.question_no, 
				question.image_id, question.image_en_url, bookId, question.answer_image_id, question.answer_image_en_url, question.question_id, book.cover_image_thum, book.cover_image_thum_url);
	}

	@Override
	public void onRequestFailed(Request request, String errorMsg, Exception ex) {
		hideLoadingDialog();
		showToast(errorMsg);
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideLoadingDialog();
	}
}
