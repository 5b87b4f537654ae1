/*
 * Runs the store screen: a pull-to-refresh book list with an auto-sliding ad banner as its header,
 * filtered by the static conditions of ExtendedConditionPopup. Loading is chained: loadAll shows
 * cached ads and then requests ads, and only a successful ads response calls requestBooks; onLoad
 * fetches later pages. Responses update the shared ads, books and bookRequest fields, which the
 * adapters, slide handler and click listeners read back through this fragment. Filter changes
 * arrive as PopupEvent through EventBus and reload only the books.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.database.BookDao;
import com.pelbelor.qiaokao.aphone.database.StoreAdsDao;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;
import com.pelbelor.qiaokao.aphone.event.PopupEvent;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.api.QueryParams;
import com.pelbelor.qiaokao.aphone.popup.ExtendedConditionPopup;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;

public class StoreFragment extends RequestFragment implements StorePullRefreshListener, OnLoadListener, RequestListener {
	
	@ViewInject(R.id.store_pullrefresh)
	private StorePullToRefreshLayout refreshLayout;
	
	private StateViewHolder stateHelper;
	
	private View rootView;
	private LayoutInflater inflater;
	private View headerView;
	/**
	 * Created by initBanner and read by initListeners, so initBanner must run first.
	 */
	BannerHolder bannerHolder;
	private BannerPagerAdapter bannerAdapter;
	private BookListAdapter bookAdapter;
	
	@ViewInject(R.id.store_name)
	private TextView titleView;
	
	@ViewInject(R.id.store_filter)
	private LinearLayout filterLayout;
	
	@ViewInject(R.id.listView)
	private StoreBookListView bookListView;
	
	private ExtendedConditionPopup filterPopup;
	
	/**
	 * Set by BookClickListener before STORE_ADD_TO_BAG and read when that request's success
	 * response opens tutor selection.
	 */
	BookEntity pendingBook;
	/**
	 * Replaced, not mutated, by loadLocalAds and the ads response. Adapters and AutoSlideHandler
	 * reach it through this field each time, so they see the new list.
	 */
	List<StoreAdsEntity> ads = new ArrayList<StoreAdsEntity>();
	int adIndex = 0;
	List<BookEntity> books = new ArrayList<BookEntity>();
	/**
	 * Fixed at 2 in this code; initComponents and requestBooks copy it into bookRequest.
	 */
	private int bookType = 2;
	
	private StoreAdsDao adsDb = StoreAdsDao.getInstance();
	private BookDao bookDb = BookDao.getInstance();
	BookBuyDao buyDb = BookBuyDao.getInstance();
	private QueryParams bookRequest = new QueryParams();
	
	/**
	 * Tells the next ads response whether to reload books with the list cleared and the loading
	 * view shown. loadAll sets it from its argument, while onRefresh and onLoad set it to false.
	 */
	private boolean refreshing = true;
	
	private Animation animation = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once and kept when the view is recreated. A reused root is
		// detached from its old parent first, because a View can have only one parent.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_store, null);
			ViewUtils.inject(this, rootView);
			stateHelper = StateViewHolder.create(rootView, this);
			initComponents();
			initListeners();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
	private void initBanner() {
		headerView = inflater.inflate(R.layout.activity_store_header, null);
		bannerHolder = new BannerHolder(this);
		ViewUtils.inject(bannerHolder, headerView);
		bannerAdapter = new BannerPagerAdapter(this);
		bannerHolder.bannerPager.setAdapter(bannerAdapter);
		bannerHolder.bannerIndicator.setViewPager(bannerHolder.bannerPager);
		bannerAdapter.notifyDataSetChanged();
		bannerHolder.bannerIndicator.notifyDataSetChanged();
		scheduleSlide();
	}
	
	private void initList() {
		bookListView.addHeaderView(headerView);
		bookAdapter = new BookListAdapter(this);
		bookListView.setAdapter(bookAdapter);
	}
	
	private void loadExtraData() {
	}
	
	private void loadLocalAds() {
		// Shows ads cached by an earlier successful ads response, looked up by the current subject
		// and type 1, before the network answers.
		List<StoreAdsEntity> adList = adsDb.findByChannelAndType(ExtendedConditionPopup.subjectId, 1);
		if (adList != null) {
			ads = adList;
			bannerAdapter.notifyDataSetChanged();
			bannerHolder.bannerIndicator.notifyDataSetChanged();
		}
	}
	
	final Handler slideHandler = new AutoSlideHandler(this);
	
	/**
	 * Each call queues one more message 3000 ms ahead; onPageSelected removes pending ones before
	 * calling it.
	 */
	final void scheduleSlide() {
		Message msg = slideHandler.obtainMessage();
		msg.what = AutoSlideHandler.MSG_AUTO_SLIDE;
		slideHandler.sendMessageDelayed(msg, 3000);
	}
	
	public static StoreFragment newInstance() {
		return new StoreFragment();
	}
	
	public static void openTutorSelect(Context c, BookEntity b) {
		TutorQuestionSelectActivity.start(c, b);
	}
	
	private void loadAll(boolean refresh) {
		refreshing = refresh;
		
		// Cached ads only fill an empty banner, so a retry keeps the ads already shown.
		if (ads.size() == 0) {
			loadLocalAds();
		}
		
		if (books.size() == 0) {
			loadExtraData();
		}
		
		// Books are not requested here; the ads success response calls requestBooks(refreshing).
		requestAds(refresh);
	}
	
	private void requestBooks(boolean refresh) {
		// Request fields are rebuilt from the popup's static filter. pageNo starts at 0,
		// response 10 sets it to 1, and each response 11 adds 1.
		bookRequest.pageNo = 0;
		bookRequest.searchType = 2;
		bookRequest.bookType = bookType;
		bookRequest.subjectId = ExtendedConditionPopup.subjectId;
		bookRequest.stageId = ExtendedConditionPopup.stageId;
		bookRequest.versionId = ExtendedConditionPopup.versionId;
		bookRequest.seriesId = ExtendedConditionPopup.seriesId;
		if (refresh) {
			refreshLayout.setPullEnabled(false);
			books.clear();
			bookAdapter.notifyDataSetChanged();
			stateHelper.showLoading();
		}
		execute(RequestFactory.create(ApiRequestCodes.STORE_GET_BOOK, bookRequest), this);
	}
	
	private void requestAds(boolean refresh) {
		// A refresh also empties the book list at once, so the loading view covers a blank list
		// while ads and then books load.
		if (refresh) {
			books.clear();
			bookAdapter.notifyDataSetChanged();
			refreshLayout.setPullEnabled(false);
			stateHelper.showLoading();
		}
		execute(RequestFactory.create(ApiRequestCodes.STORE_GET_ADS_LIST, ExtendedConditionPopup.subjectId, 1), this);
	}
	
	private int pageState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister(this) call in onDestroy(). PopupEvent arrives in onEventMainThread.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void showFilterPopup(View parent) {
		titleView.setSelected(true);
		// The first call only constructs the popup with the anchor view, and later calls use
		// showBelow. The selected title marks the popup as open for onClick.
		if (filterPopup == null) {
			filterPopup = new ExtendedConditionPopup(getActivity(), parent);
		} else {
			filterPopup.showBelow();
		}
	}

	@Override
	public void onRefresh(StorePullToRefreshLayout view) {
		// Pull-to-refresh keeps the current books on screen: with refreshing false, the ads
		// response calls requestBooks(false), which neither clears the list nor shows loading.
		refreshing = false;
		requestAds(false);
	}

	@Override
	public void onLoad(PullableListView view) {
		refreshing = false;
		// The next page uses bookRequest as the last response left it, including pageNo.
		execute(RequestFactory.create(ApiRequestCodes.STORE_GET_BOOK_MORE, bookRequest), this);
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideProgress();
	}

	@Override
	public void onRequestSucceeded(Request request, Bundle progress, BaseResult result) {
		hideProgress();
		// A response that arrives but reports failure goes through onRequestFailed with its
		// message and no exception.
		if (result.isSuccess()) {
			switch (request.getWhat()) {
			case ApiRequestCodes.STORE_GET_ADS_LIST:
				@SuppressWarnings("unchecked")
				List<StoreAdsEntity> adList = (List<StoreAdsEntity>) result.getData();
				// An empty or null ads result keeps the ads already shown, such as those from
				// loadLocalAds, and leaves the cache untouched; a non-empty result replaces both.
				// A DbException is only printed, so display continues.
				if (adList != null && adList.size() > 0) {
					ads = adList;
					try {
						adsDb.deleteAll();
						adsDb.saveOrUpdateAll(adList);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				bannerAdapter.notifyDataSetChanged();
				bannerHolder.bannerIndicator.notifyDataSetChanged();
				// Books load only after ads succeed; a failed ads request never reaches this call.
				requestBooks(refreshing);
				break;
			case ApiRequestCodes.STORE_ADD_TO_BAG:
				BookBuyEntity bookStatus = (BookBuyEntity) result.getData();
				if (bookStatus != null) {
					try {
						buyDb.saveOrUpdate(bookStatus);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				// Opens tutor selection for pendingBook even when no status was returned.
				openTutorSelect(getActivity(), pendingBook);
				break;
			case ApiRequestCodes.STORE_GET_BOOK:
				bookRequest.pageNo = 1;
				@SuppressWarnings("unchecked")
				List<BookEntity> bookList = (List<BookEntity>) result.getData();
				if (bookList != null) {
					// Replaces both the list and the local book table with page one. A null result
					// becomes an empty list, so showEmptyIfEmpty can show the empty message.
					books = bookList;
					bookDb.deleteAll();
					bookDb.saveOrUpdateAll(bookList);
				} else {
					books = new ArrayList<BookEntity>();
				}
				bookAdapter.notifyDataSetChanged();
				bookListView.setHasMore(true);
				refreshLayout.finishRefresh(0);
				refreshLayout.setPullEnabled(true);
				stateHelper.showEmptyIfEmpty(books, "暂无书本数据");
				break;
			case ApiRequestCodes.STORE_GET_BOOK_MORE:
				bookRequest.pageNo++;
				@SuppressWarnings("unchecked")
				List<BookEntity> moreList = (List<BookEntity>) result.getData();
				// An empty or null page turns auto-loading off through setHasMore(false); a
				// non-empty page is appended and cached.
				if (moreList != null && moreList.size() > 0) {
					books.addAll(moreList);
					bookDb.saveOrUpdateAll(moreList);
					bookAdapter.notifyDataSetChanged();
				} else {
					bookListView.setHasMore(false);
				}
				bookListView.finishLoading(0);
				break;
			}
		} else {
			onRequestFailed(request, result.getMessage(), null);
		}
	}

	@Override
	public void onRequestFailed(Request request, String error, Exception e) {
		hideProgress();
		switch (request.getWhat()) {
		case ApiRequestCodes.STORE_GET_ADS_LIST:
		case ApiRequestCodes.STORE_GET_BOOK:
			// Failure code 1 ends the pull animation. With no books, the content view is shown
			// rather than the empty view.
			refreshLayout.finishRefresh(1);
			if (books == null || books.size() == 0) {
				stateHelper.showContent();
			} else {
				stateHelper.showEmptyIfEmpty(books, "暂无书本数据");
			}
			break;
		case ApiRequestCodes.STORE_GET_BOOK_MORE:
			// pageNo is raised only on success, so the next onLoad asks for the same page again.
			bookListView.finishLoading(1);
			break;
		default:
			// Other codes, such as STORE_ADD_TO_BAG, only show the error; pendingBook stays set
			// and tutor selection does not open.
			showToast(error);
		}
	}

	@Override
	public void initListeners() {
		bookListView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		filterLayout.setOnClickListener(this);
		// The listener is registered on the indicator that initBanner bound to the banner pager.
		// Its page selections reset adIndex and the slide timer.
		bannerHolder.bannerIndicator.setOnPageChangeListener(new AdPageChangeListener(this));
	}

	@Override
	public void initComponents() {
		titleView.setText(ExtendedConditionPopup.getSummary());
		bookRequest.searchType = 2;
		bookRequest.bookType = bookType;
		// requestBooks overwrites these -1 filters from ExtendedConditionPopup before each
		// STORE_GET_BOOK request.
		bookRequest.subjectId = -1;
		bookRequest.stageId = -1;
		bookRequest.versionId = -1;
		bookRequest.seriesId = -1;
		// Order matters: initBanner creates headerView and bannerHolder, initList needs
		// headerView, and loadAll needs both adapters.
		initBanner();
		initList();
		
		loadAll(true);
	}
	
	public void clearFilterSelection() {
		titleView.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_filter:
			// A selected title means the popup is marked open, and a second tap only clears that
			// mark.
			if (titleView.isSelected()) {
				clearFilterSelection();
			} else {
				showFilterPopup(v);
			}
			break;
		case R.id.aphone_retry_view:
			loadAll(true);
			stateHelper.showLoading();
			break;
		}
	}

	/**
	 * EventBus delivers events to this method on the main thread, so views can be updated
	 * directly.
	 */
	public void onEventMainThread(Object eventObj) {
		if (eventObj instanceof PopupEvent) {
			PopupEvent event = (PopupEvent) eventObj;
			switch (event.action) {
			case DISMISS: clearFilterSelection(); break;
			// Only the books reload with the new filter; the banner keeps its current ads.
			case CONDITION_CHANGE:
				titleView.setText(ExtendedConditionPopup.getSummary());
				requestBooks(true);
				break;
			default: break;
			}
		}
	}
}
