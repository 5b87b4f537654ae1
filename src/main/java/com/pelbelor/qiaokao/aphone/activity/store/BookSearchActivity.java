/*
 * Searches either teaching-aid books (searchType 1) or tricks (searchType 2) as the user types,
 * showing paged results in a pull-to-load list. Typed text from SearchTextWatcher and scan results
 * from BookCaptureSearchActivity both go into search(), which cancels earlier requests and sends a
 * first-page request; onLoad asks for the next page. Replies are handled by request code: 10 and
 * 11 are book first page and more, 137 and 138 the same for tricks, and 13 is purchase status. The
 * show* methods switch between four exclusive views: hint, loading, results and error.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;
import com.pelbelor.qiaokao.aphone.event.TextEvent;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.poc.api.QueryParams;
import com.pelbelor.qiaokao.aphone.poc.api.QueryParamsLite;
import com.pelbelor.qiaokao.aphone.ui.normal.SearchEditText;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;
import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :搜索<br>
 */
public class BookSearchActivity extends RequestActivity implements OnLoadListener, RequestListener {
	@ViewInject(R.id.iv_title_back)
	private ImageView backButton;
	@ViewInject(R.id.search_et)
	private SearchEditText searchEditText;

	@ViewInject(R.id.qr_scan_btn)
	private ImageView scanButton;
	@ViewInject(R.id.tv_search_hint)
	private TextView titleView;
	@ViewInject(R.id.pb_loading)
	private View loadingView;
	@ViewInject(R.id.ll_search_result)
	private LinearLayout resultLayout;
	@ViewInject(R.id.tv_no_result)
	private TextView emptyTextView;
	@ViewInject(R.id.lv_also_buy)
	private PullableListView listView;

	@ViewInject(R.id.ll_error)
	private View errorView;
	@ViewInject(R.id.btn_error_retry)
	private Button retryButton;

	private BookSearchAdapter adapter;
	BookBuyDao dbManager = BookBuyDao.getInstance();
	/**
	 * Must be set before a code 13 reply arrives, since that reply hands it straight to
	 * TutorQuestionSelectActivity.
	 */
	BookEntity selectedBook;// 点击item的教辅实体

	/**
	 * 启动页面
	 * 
	 * @param context
	 * @param type
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("TYPE", type);
		context.startActivity(intent);
	}

	/**
	 * The result lists are replaced, not cleared, on each fresh search, so code that reads them
	 * must go through these fields rather than keep an earlier reference.
	 */
	List<BookEntity> bookEntities = new ArrayList<BookEntity>();
	private Request bookRequest;// 教辅获取
	private int bookType = 2;
	private QueryParams bookParams = new QueryParams();

	private Request trickRequest;// 秒杀获取列表
	int searchType = 1;// 搜索的类型:1代表获取教辅列表,2代表获取秒杀列表
	private QueryParamsLite trickParams = new QueryParamsLite();

	List<TrickEntity> trickEntities = new ArrayList<TrickEntity>();
	TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * keyType says how the key was entered: 1 from typing, 3 from a scan. A book search accepts
	 * both, a trick search only 1. A blank or all-space key resets to the hint view and cancels
	 * pending requests.
	 */
	void search(String key, int keyType) {

		if (!"".equals(key.trim())) {
			showLoading();
			// Earlier requests are cancelled before the new one is sent. Load-more is re-enabled
			// because showResults may have turned it off for the previous keyword.
			cancelRequests();
			listView.setLoadmoreVisible(true);
			listView.setCanLoadMore(true);

			if (searchType == 1 && (keyType == 1 || keyType == 3)) {
				bookParams.keyword = key;
				// pageNo 0 marks the first page. A successful code 10 reply sets it to 1, and each
				// non-empty load-more reply then increments it, so pages go 0, 1, 2 and so on.
				bookParams.pageNo = 0;
				bookParams.searchType = keyType;
				requestSearch();
			} else if (searchType == 2 && keyType == 1) {
				trickParams.keyword = key;
				trickParams.pageNo = 0;
				requestSearch();
			}
		} else {
			showInitialState();
		}
	}

	private void cancelRequests() {
		if (bookRequest != null) {
			cancelRequest(bookRequest, this);
		}
		if (trickRequest != null) {
			cancelRequest(trickRequest, this);
		}
	}

	/**
	 * Sends the first-page request for the current searchType with whatever keyword and page the
	 * params hold; the retry button reuses it unchanged.
	 */
	private void requestSearch() {
		if (searchType == 1) {
			bookRequest = RequestFactory.create(10, bookParams);
			executeRequest(bookRequest, this);
		} else if (searchType == 2) {
			trickRequest = RequestFactory.create(137, trickParams);
			executeRequest(trickRequest, this);
		}
	}

	/**
	 * Uses the same params object as requestSearch, so the next-page request carries the keyword
	 * and the pageNo advanced by earlier replies.
	 */
	private void requestMore() {
		if (searchType == 1) {
			bookRequest = RequestFactory.create(11, bookParams);
			executeRequest(bookRequest, this);
		} else if (searchType == 2) {
			trickRequest = RequestFactory.create(138, trickParams);
			executeRequest(trickRequest, this);
		}
	}

	/**
	 * 初始样式：显示文字，隐藏其他视图
	 */
	private void showInitialState() {
		cancelRequests();

		titleView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 加载中样式：搜索栏右边显示加载中，隐藏其他视图
	 */
	private void showLoading() {
		titleView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 搜索成功，显示结果
	 */
	private void showResults() {
		adapter.notifyDataSetChanged();

		// A short page ends paging: for example, if pageSize were 10 and 7 books came back,
		// noMoreData is true and pulling up no longer loads.
		boolean noMoreData = false, noSearchResult = false;
		if (searchType == 1) {
			// 如果返回的数据小于要求的数据量，说明没有更多数据
			noMoreData = bookEntities.size() < bookParams.pageSize;
			noSearchResult = bookEntities.size() == 0;
		} else if (searchType == 2) {
			noMoreData = trickEntities.size() < trickParams.pageSize;
			noSearchResult = trickEntities.size() == 0;
		}

		if (noMoreData) {
			// 没有更多教辅或秒杀，则取消上拉加载功能
			listView.setLoadmoreVisible(false);
			listView.setCanLoadMore(false);
		}

		if (noSearchResult) {
			emptyTextView.setVisibility(View.VISIBLE);
		} else {
			emptyTextView.setVisibility(View.GONE);
		}

		titleView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 网络出错，显示错误信息并提供重试
	 */
	private void showError() {
		titleView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoad(PullableListView view) {
		requestMore();
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideProgressDialog();
		// Ends the list's load-more spinner even when the cancelled request was a first-page
		// search.
		listView.finishLoading(0);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onRequestSucceeded(Request request, Bundle argument, BaseResult returnValue) {

		PocRequest pocResult = (PocRequest) returnValue;
		if (pocResult.isSuccess()) {
			switch (request.getWhat()) {

			// 教辅搜索列表
			case 10:
				// The first page was just received, so the next load-more asks for page 1.
				bookParams.pageNo = 1;
				List<BookEntity> list = (List<BookEntity>) returnValue.getData();
				if (list != null && list.size() != 0) {
					// A null or empty reply still installs a fresh empty list, so showResults
					// reports no results instead of keeping the old ones.
					bookEntities = list;
				} else {
					bookEntities = new ArrayList<BookEntity>();
				}
				showResults();
				break;

			// 教辅加载更多
			case 11:
				// finishLoading(0) ends a load-more normally; the failure path passes 1 instead.
				listView.finishLoading(0);
				List<BookEntity> moreList = (List<BookEntity>) returnValue.getData();
				if (moreList != null && moreList.size() != 0) {
					// The page counter advances only when items arrived, so an empty reply leaves
					// it unchanged and shows a toast.
					bookParams.pageNo++;
					bookEntities.addAll(moreList);
					adapter.notifyDataSetChanged();
				} else {
					showToast("暂无更多");
				}
				break;

			// 秒杀搜索列表
			case 137:
				trickParams.pageNo = 1;
				List<TrickEntity> trickList = (List<TrickEntity>) returnValue.getData();
				if (trickList != null && trickList.size() != 0) {
					trickEntities = trickList;
				} else {
					trickEntities = new ArrayList<TrickEntity>();
				}
				showResults();
				break;

			// 秒杀加载更多
			case 138:
				listView.finishLoading(0);
				List<TrickEntity> trickMoreList = (List<TrickEntity>) returnValue.getData();
				if (trickMoreList != null && trickMoreList.size() != 0) {
					trickParams.pageNo++;
					trickEntities.addAll(trickMoreList);
					adapter.notifyDataSetChanged();
				} else {
					showToast("暂无更多");
				}
				break;

			// 获取购买状态
			case 13:
				BookBuyEntity bookBuyEntity = (BookBuyEntity) returnValue.getData();
				if (bookBuyEntity != null) {
					try {
						// A failed save is only logged; the next screen still opens.
						dbManager.saveOrUpdate(bookBuyEntity);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}

				TutorQuestionSelectActivity.start(context, selectedBook);
				break;
			}

		} else {
			// When the server reports failure, its message is toasted and none of the state above
			// changes.
			showToast(returnValue.getMessage());
		}

		hideProgressDialog();
	}

	@Override
	public void onRequestFailed(Request request, String error, Exception exception) {

		hideProgressDialog();

		showToast(error);
		// Load-more failures only stop the list spinner, and first-page failures switch to the
		// error view with retry. Any other code, such as 13, just shows the toast.
		if (request.getWhat() == 11
				|| request.getWhat() == 138) {
			listView.finishLoading(1);
		} else if (request.getWhat() == 10
				|| request.getWhat() == 137) {
			showError();
		}
	}

	@Override
	public void initData() {
		// Defaults to book search when the caller passed no TYPE.
		searchType = getIntent().getIntExtra("TYPE", 1);
		updateHint();

		bookParams.searchType = 1;// 课程id
		bookParams.bookType = bookType;
		bookParams.subjectId = -1;

		trickParams.searchType = 1;// 课程id

		adapter = new BookSearchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);

		showInitialState();
	}

	@Override
	public void initEvent() {
		backButton.setOnClickListener(this);
		emptyTextView.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);

		searchEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * 更新搜索框的提示信息
	 */
	public void updateHint() {
		if (searchType == 1) {
			titleView.setText(getString(R.string.re_search_store));
			searchEditText.setHint("搜索教辅");
		} else if (searchType == 2) {
			titleView.setText(getString(R.string.re_search_trick));
			searchEditText.setHint("搜索秘籍");
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_error_retry:
			showLoading();
			requestSearch();
			break;
		case R.id.qr_scan_btn:
			startActivity(new Intent(context, BookCaptureSearchActivity.class));
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_book_search);
		ViewUtils.inject(this);

		// Registered here and unregistered in onDestroy, so scan results are received for this
		// activity's whole lifetime.
		EventBus.getDefault().register(this);

		initEvent();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(TextEvent event) {// 订阅处理方法
		if (!StorageUtils.isEmpty(event.text)) {
			searchType = 1;
			updateHint();
			// The watcher is detached while the scanned text is put in the box; otherwise setting
			// the text would also fire a typed search with keyType 1. append leaves the cursor at
			// the end.
			searchEditText.removeTextChangedListener(textWatcher);
			searchEditText.setText("");
			searchEditText.append(event.text);
			search(event.text, 3);
			searchEditText.addTextChangedListener(textWatcher);

		}
	}

}
