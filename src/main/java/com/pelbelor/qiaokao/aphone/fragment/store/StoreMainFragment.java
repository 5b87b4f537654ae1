/*
 * Shows the store's trick list under an auto-advancing ad carousel, with pull-to-refresh and
 * load-more. A load first requests the ad list; its success handler persists non-empty ads and
 * then requests page one of the tricks. That result resets the page number, replaces and persists
 * the list and re-enables pulling. Load-more requests the next page with the same query and
 * appends. Filter changes arrive as DialogEvents over EventBus and reload only the tricks.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.StoreAdsDao;
import com.pelbelor.qiaokao.aphone.database.TrickDao;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;
import com.pelbelor.qiaokao.aphone.event.DialogEvent;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.api.QueryParamsLite;
import com.pelbelor.qiaokao.aphone.popup.ConditionPopup;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;

public class StoreMainFragment extends RequestFragment implements StorePullRefreshListener,OnLoadListener, RequestListener{
	private View rootView;
	private LayoutInflater inflater;

	@ViewInject(R.id.layout_pull_to_refresh)
	private StorePullToRefreshLayout refreshLayout;

	/**
	 * Set by initHeader; initListeners and the carousel handler use it, so initHeader must run
	 * before them.
	 */
	StoreHeaderHolder headerHolder;
	
	private View headerView;
	private AdPagerAdapter adsAdapter;
	private TrickListAdapter trickAdapter;
	
	@ViewInject(R.id.layout_tab)private LinearLayout filterButton;
	@ViewInject(R.id.tv_filter)private TextView filterText;
	@ViewInject(R.id.listView)private StoreBookListView trickListView;
	
	private StateViewHolder statusView;
	
	private ConditionPopup filterPopup;

	/**
	 * Package-visible because TrickListAdapter reads it on every call; load results may replace it
	 * wholesale, so each change is followed by notifyDataSetChanged.
	 */
	List<TrickEntity> trickList = new ArrayList<TrickEntity>();
	/**
	 * Read by AdsCarouselHandler for its page count, and replaced by database or server results.
	 */
	List<StoreAdsEntity> adsList = new ArrayList<StoreAdsEntity>();
	
	/**
	 * Index of the current ad, shared by AdsCarouselHandler and AdsPageChangeListener.
	 */
	int adIndex=0;
	
	private TrickDao trickDao=TrickDao.getInstance();
	private StoreAdsDao adsDao = StoreAdsDao.getInstance();
	
	private QueryParamsLite requestParams = new QueryParamsLite();
	/**
	 * Remembers whether the pending ad request is a full reload, since the ad response passes it
	 * on to loadTricks.
	 */
	private boolean reloadFlag = true;

	/**
	 * The header is inflated without a parent because initTrickList adds it to the list; the first
	 * carousel tick is queued at the end.
	 */
	private void initHeader() {
		headerView = inflater.inflate(R.layout.store_main_ads_header, null);
		headerHolder = new StoreHeaderHolder(this);
		ViewUtils.inject(headerHolder, headerView);

		adsAdapter = new AdPagerAdapter(this);
		headerHolder.viewPager.setAdapter(adsAdapter);
		headerHolder.pageIndicator.setViewPager(headerHolder.viewPager);

		adsAdapter.notifyDataSetChanged();
		headerHolder.pageIndicator.notifyDataSetChanged();

		scheduleCarousel();
	}

	private void initTrickList() {
		// Needs headerView from initHeader, so it must run after it.
		trickListView.addHeaderView(headerView);
		
		trickAdapter = new TrickListAdapter(this);
		trickListView.setAdapter(trickAdapter);
	}

	/**
	 * Shows cached ads for the current subject and type 2 before the network answers; a null
	 * result leaves adsList untouched.
	 */
	private void loadAdsFromDb() {
		List<StoreAdsEntity> ads = adsDao.findByChannelAndType(
				requestParams.subjectId, 2);
		if (ads != null) {
			adsList = ads;
			adsAdapter.notifyDataSetChanged();
			headerHolder.pageIndicator.notifyDataSetChanged();
		}
	}

	/**
	 * Queues a what-1 message 3000 ms ahead; AdsCarouselHandler removes any other pending one when
	 * it fires.
	 */
	final void scheduleCarousel() {
		Message msg = carouselHandler.obtainMessage();
		msg.what = 1;
		carouselHandler.sendMessageDelayed(msg, 3000);
	}

	final Handler carouselHandler = new AdsCarouselHandler(this);

	public static StoreMainFragment newInstance() {
		return new StoreMainFragment();
	}

	/**
	 * Database ads fill in only while none are shown; the ad request always follows, and its
	 * response goes on to load tricks.
	 */
	private void loadData(boolean isReloadFlag) {
		reloadFlag = isReloadFlag;
		if (adsList.size() == 0) {
			loadAdsFromDb();
		}
		loadAds(isReloadFlag);
	}

	// 加载秘籍列表
	private void loadTricks(boolean isReloadFlag) {
		// Each call starts again from page 0 and copies the current filter from ConditionPopup
		// into the shared query.
		requestParams.pageNo = 0;
		requestParams.searchType = 2;
		requestParams.subjectId = ConditionPopup.subjectId;
		requestParams.gradeId = ConditionPopup.gradeId;
		requestParams.specialId = ConditionPopup.specialId;

		// 如果是重新加载，则清空数据
		if (isReloadFlag) {
			// A full reload clears the list, shows the loading view and blocks pulling until the
			// trick response re-enables it.
			refreshLayout.setPullEnabled(false);
			trickList.clear();
			trickAdapter.notifyDataSetChanged();
			statusView.showLoading();
		}

		executeRequest(RequestFactory.create(ApiRequestCodes.STORE_GET_TRICK,
				requestParams), this);

	}

	// 加载广告位
	private void loadAds(boolean isReloadFlag) {
		// Applies the same reset as loadTricks before the ad request; the trick request follows in
		// onRequestSucceeded.
		if (isReloadFlag) {
			trickList.clear();
			trickAdapter.notifyDataSetChanged();
			refreshLayout.setPullEnabled(false);
			statusView.showLoading();
		}
		executeRequest(RequestFactory.create(
						ApiRequestCodes.STORE_GET_ADS_LIST,
						requestParams.subjectId, 2), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused; on later calls it is detached from its old parent,
		// because a view can have only one parent.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.frag_store, null);
			ViewUtils.inject(this, rootView);
			statusView = StateViewHolder.create(rootView, this);

			// initViews must run before initListeners because it creates headerHolder, whose
			// indicator receives the page listener.
			initViews();
			initListeners();
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle state){
		super.onCreate(state);
		// 注册事件
        EventBus.getDefault().register(this);
	}

	public void showFilterPopup(View anchorView) {
		filterText.setSelected(true);
		// The popup is built on first use; later calls reuse it through showBelow.
		if (filterPopup == null) {
			filterPopup = new ConditionPopup(getActivity(), anchorView);
		} else {
			filterPopup.showBelow();
		}
	}

	public void resetFilterState() {
		filterText.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aphone_retry_view:
			// Reloads everything, starting again from the ad request.
			loadData(true);
			statusView.showLoading();
			break;
		case R.id.layout_tab:
			// A tap while the filter text is selected only clears the selection.
			if (filterText.isSelected()) {
				resetFilterState();
			} else {
				showFilterPopup(v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initListeners() {
		filterButton.setOnClickListener(this);
		trickListView.setOnLoadListener(this);
		refreshLayout.setOnRefreshListener(this);
		// 监听轮播事件
		headerHolder.pageIndicator.setOnPageChangeListener(new AdsPageChangeListener(this));
	}

	@Override
	public void initViews() {
		filterText.setText(ConditionPopup.getSummary());
		requestParams.searchType = 2;
		requestParams.subjectId = ConditionPopup.subjectId;
		requestParams.gradeId = ConditionPopup.gradeId;
		requestParams.specialId = ConditionPopup.specialId;
		
		initHeader();
		initTrickList();
		loadData(true);
	}

	/**
	 * The onEventMainThread name makes EventBus deliver on the main thread. A changed condition
	 * reloads only the trick list and keeps the current ads.
	 */
	public void onEventMainThread(Object event) {
		if (event instanceof DialogEvent) {
			DialogEvent e = (DialogEvent) event;
			switch (e.action) {
                case DISMISS:
                	resetFilterState();
	                break;
                case CONDITION_CHANGE:
	    			filterText.setText(ConditionPopup.getSummary());
	    			loadTricks(true);
	                break;
                default:
                	break;
            }
		}

	}

	// 下拉刷新
	@Override
	public void onRefresh(StorePullToRefreshLayout layout) {
		// A pull refresh keeps the list on screen: reloadFlag false passes through the ad response
		// into loadTricks(false).
		reloadFlag = false;
		loadAds(false);
	}

	// 上拉
	@Override
	public void onLoad(PullableListView listView) {
		// The next page uses the current requestParams.pageNo, which advances only when the
		// result arrives.
		reloadFlag = false;
		executeRequest(RequestFactory.create(
				ApiRequestCodes.STORE_GET_TRICK_MORE, requestParams), this);
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideLoadingDialog();
	}

	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result) {
		hideLoadingDialog();
		// An unsuccessful result takes the failure path with the server's message.
		if (result.isSuccess()) {
			switch (request.getWhat()) {
			// 下拉刷新或其它加载广告位的请求
			case ApiRequestCodes.STORE_GET_ADS_LIST: {
				List<StoreAdsEntity> list = (List<StoreAdsEntity>) result.getData();
				// A null or empty ad list keeps the current ads; a non-empty one replaces them and
				// the stored copy, and a DbException is only printed.
				if (list != null && list.size() > 0) {
					adsList = list;
					try {
						adsDao.deleteAll();
						adsDao.saveOrUpdateAll(list);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
				adsAdapter.notifyDataSetChanged();
				headerHolder.pageIndicator.notifyDataSetChanged();
				
				// 加载秘籍列表
				loadTricks(reloadFlag);
			}
				break;
			// 加载秘籍列表的请求
			case ApiRequestCodes.STORE_GET_TRICK: {

				// 成功后才置为第一页
				requestParams.pageNo = 1;
				List<TrickEntity> list = (List<TrickEntity>) result.getData();
				// Null data shows an empty list rather than keeping the old entries.
				if (list != null) {
					trickList = list;
					trickDao.deleteAll();
					trickDao.saveOrUpdateAll(list);
				}else{
					trickList = new ArrayList<TrickEntity>();
				}
				
				trickAdapter.notifyDataSetChanged();

				// Load-more is re-enabled after page one. finishRefresh(0) shows the success hint
				// only if the user had pulled.
				trickListView.setCanLoadMore(true);
				refreshLayout.finishRefresh(0);
				refreshLayout.setPullEnabled(true);
				
				statusView.showEmptyIfEmpty(trickList, "暂无秘籍数据");
			}
				break;
			case ApiRequestCodes.STORE_GET_TRICK_MORE: {
				// Incremented before the data is checked, so a page that comes back empty still
				// advances it; for example, page 1 becomes 2.
				requestParams.pageNo++;
	
				List<TrickEntity> list = (List<TrickEntity>) result.getData();
				if (list != null && list.size() > 0) {
					trickList.addAll(list);
					trickDao.saveOrUpdateAll(list);
					trickAdapter.notifyDataSetChanged();
				} else {
					// An empty page stops further load-more calls until the next page-one load
					// turns them back on.
					trickListView.setCanLoadMore(false);
				}
	
				trickListView.finishLoading(0);
			}
				break;
			}
		} else {
			onRequestFailed(request, result.getMessage(), null);
		}

	}

	@Override
	public void onRequestFailed(Request request, String message, Exception e) {
		hideLoadingDialog();
		switch (request.getWhat()) {
		case ApiRequestCodes.STORE_GET_ADS_LIST:
		case ApiRequestCodes.STORE_GET_TRICK:
			// Shows the failure hint; when nothing is listed, the content view replaces the
			// loading state.
			refreshLayout.finishRefresh(1);
			if(trickList==null || trickList.size()==0){
				statusView.showContent();
			}else{
				statusView.showEmptyIfEmpty(trickList, "暂无秘籍数据");
			}				
			break;
		case ApiRequestCodes.STORE_GET_TRICK_MORE:
			trickListView.finishLoading(1);
			break;
		default:
			// Other request codes only show the message as a toast.
			showToast(message);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
