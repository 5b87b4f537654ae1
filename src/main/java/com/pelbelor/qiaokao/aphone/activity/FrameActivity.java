/*
 * Hosts the main screen: three tab buttons that swap pages into one container through
 * FragmentNavigator, a dot on the me button, and a double-press back exit. onCreate injects the
 * views, wires listeners, then initData fetches the subject list and opens the store tab. A
 * successful subject fetch starts the purchased-book fetch, and both results are written to local
 * tables. Background services are scheduled on create and stopped on destroy, and EventBus events
 * can end the activity, set the dot or reopen the store tab.
 */
package com.pelbelor.qiaokao.aphone.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.database.SubjectDao;
import com.pelbelor.qiaokao.aphone.download.DownloadService;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.event.StoreEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.fragment.bookbuy.BookBuyFragment;
import com.pelbelor.qiaokao.aphone.fragment.dialog.MeFragment;
import com.pelbelor.qiaokao.aphone.fragment.store.StoreTrickTabFragment;
import com.pelbelor.qiaokao.aphone.helper.AlarmHelper;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;
import com.pelbelor.qiaokao.aphone.service.BeCommentService;
import com.pelbelor.qiaokao.aphone.service.DataSynService;
import com.pelbelor.qiaokao.aphone.service.MessageService;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.LogUtil;

public class FrameActivity extends RequestActivity implements RequestListener {

	@ViewInject(R.id.me)
	ImageButton meButton;

	@ViewInject(R.id.book)
	ImageButton bookButton;
	
	@ViewInject(R.id.store)
	ImageButton storeButton;

	/**
	 * Marks only the button with the given view id as selected; onClick uses that flag to ignore
	 * taps on the open tab.
	 */
	private void selectTab(int id) {
		for (ImageButton btn : tabButtons) {
			if (btn.getId() == id) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}
		}
	}

	/**
	 * Static and takes any Context; stops the download service and cancels each of the four
	 * services that startBackgroundServices schedules.
	 */
	public static void stopServices(Context context) {
		context.stopService(new Intent(context, DownloadService.class));
		AlarmHelper.cancelService(context, ApkUpdateService.class);
		AlarmHelper.cancelService(context, MessageService.class);
		AlarmHelper.cancelService(context, DataSynService.class);
		AlarmHelper.cancelService(context, BeCommentService.class);
		LogUtil.debug("hd_service", "--------------->frameActivity destroy<----------------");
	}
	
	private void updateMeIcon(boolean hasNew){
		// 带提示点 / 不带提示点的图标
		if(hasNew){
			meButton.setBackgroundResource(R.drawable.main_menu_person_center_btn_dote);
		}else{
			meButton.setBackgroundResource(R.drawable.main_menu_person_center_btn);
		}
	}
	
	/**
	 * The dot shows when any one of three sources has something new: unread messages in the local
	 * table, the stored APK update flag, or the stored new-comment flag.
	 */
	private void refreshBadge() {
		updateMeIcon(hasUnreadMessages() || hasApkUpdate() || hasPendingNotice());
	}
	
	private boolean hasUnreadMessages(){
		// 是否有新消息
		long unreadCount = MessageDataDao.getInstance().countUnread();
		return unreadCount > 0L;
	}
	
	private boolean hasApkUpdate(){
		return PreferenceUtil.loadBoolean(context, "KEY_IS_APK_UPDATE", false);
	}
	
	private boolean hasPendingNotice(){
		return PreferenceUtil.loadBoolean(context, PreferenceUtil.newCommentKey(), false);
	}

	private void startBackgroundServices() {
		// The update flag is cleared before the checker is scheduled, so the dot starts without it
		// until that flag is set to true again.
		PreferenceUtil.saveBoolean(context, "KEY_IS_APK_UPDATE", false);
		AlarmHelper.scheduleRepeating(this, ApkUpdateService.checkIntervalSeconds,
				ApkUpdateService.class);
		AlarmHelper.scheduleRepeating(this,
				MessageService.pollIntervalSeconds, MessageService.class);
		AlarmHelper.scheduleRepeating(this,
				BeCommentService.pollIntervalSeconds, BeCommentService.class);
		AlarmHelper.scheduleRepeating(this,
				DataSynService.syncIntervalSeconds, DataSynService.class);
	}

	/**
	 * The first press sets exitPending, shows a hint and posts a message for 2000 ms later, which
	 * FrameActivityHandler uses to clear the flag; a second press before then finishes the
	 * activity.
	 */
	public void confirmExit(Context context) {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(context, "再按一次退出程序", 2000).show();
			exitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
		} else {
			finish();
		}
	}

	@Override
	public void onRequestCancelled(Request request) {
		hideLoading();
	}

	private List<ImageButton> tabButtons;

	@Override
	public void onRequestSucceeded(Request request, Bundle resultData,
			BaseResult result) {
		if (result.isSuccess()) {
			switch (request.getWhat()) {
			// 科目列表
			case ApiRequestCodes.STORE_GET_SUBJECT:
				// A non-null list replaces the whole subject table: all rows are deleted, then the
				// new ones saved; a DbException is printed and the buy-list request is still sent.
				List<SubjectEntity> subjects = (List<SubjectEntity>) result.getData();
				if (subjects != null) {
					SubjectDao subjectDao = SubjectDao.getInstance();
					try
					{
						subjectDao.deleteAll();
						subjectDao.saveAll(subjects);
					}
					catch (DbException e)
					{
						e.printStackTrace();
					}
				}
				// The buy-list request is chained here, so it starts only after a successful
				// subject response.
				executeRequest(RequestFactory.create(ApiRequestCodes.BAG_GET_BUY_LIST), this);
				break;

			case ApiRequestCodes.BAG_GET_BUY_LIST:
				List bookBuyList = (List) result
						.getData();
				if (bookBuyList != null) {
					BookBuyDao.getInstance().saveOrUpdateAll(bookBuyList);
				}
				break;

			}

		} else {
			// A failed result shows the server message; loading is hidden only on this branch and
			// in the failure and cancel callbacks.
			showToast(result.getMessage());
			hideLoading();
		}
	}

	@Override
	public void onRequestFailed(Request request, String resultCode,
			Exception error) {
		hideLoading();
		// Failures of the two startup requests pass silently; any other request shows its result
		// code.
		switch (request.getWhat()) {
		case ApiRequestCodes.STORE_GET_SUBJECT:
		case ApiRequestCodes.BAG_GET_BUY_LIST:
			break;
		default:
			showToast(resultCode);
			break;
		}
	}

	Boolean exitPending = false;
	boolean paused = false;

	Handler exitHandler = new FrameActivityHandler(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back acts only on key release, so one press counts once; it is ignored while the current
		// page is not ready. Other keys go on to the views.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (FragmentNavigator.canExit()) {
				confirmExit(this);
			}
		}
		// Back always reports handled, so the framework never pops the back stack or finishes on
		// its own; only confirmExit can close the activity.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}

	@Override
	public void initData() {
		executeRequest(RequestFactory.create(ApiRequestCodes.STORE_GET_SUBJECT), this);
		
		// The list must exist before the click below, since onClick calls selectTab, which walks
		// it.
		tabButtons = new ArrayList<ImageButton>();
		tabButtons.add(bookButton);
		tabButtons.add(storeButton);
		tabButtons.add(meButton);

		// Opens the store tab through the same onClick path a tap takes; initListeners must have
		// run first.
		storeButton.performClick();
	}

	@Override
	public void initListeners() {
		meButton.setOnClickListener(this);
		bookButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frame_main_activity);

		// Injection fills the annotated buttons; initListeners and initData read them, so it must
		// come first.
		ViewUtils.inject(this);

		// 初始化事件接受者注册
		EventBus.getDefault().register(this);

		initListeners();
		initData();

		startBackgroundServices();
	}

	@Override
	public void onClick(View v) {
		// Taps on the selected tab are ignored, so the navigator is not asked to show the page
		// again.
		if (!v.isSelected()) {
			switch (v.getId()) {
			case R.id.store:
				FragmentNavigator.getInstance(this).showFragment("StoreMainFragment",
						StoreTrickTabFragment.newInstance());
				break;
			case R.id.book:
				FragmentNavigator.getInstance(this).showFragment("BookMainFragment",
						BookBuyFragment.newInstance());
				break;
			case R.id.me:
				FragmentNavigator.getInstance(this).showFragment("MeMainFragment",
						MeFragment.newInstance());
				break;
			}
			selectTab(v.getId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops every navigator, so a later activity gets new ones built with itself rather than
		// this destroyed one.
		FragmentNavigator.clearCache();
		
		// 注销事件接受者注册
		EventBus.getDefault().unregister(this);

		stopServices(this);
	}

	public void onEventMainThread(Object object) {
		// Log-off finishes the activity; message-count and new-comment updates only turn the dot
		// on, and onResume computes it again; store_main reopens the store tab unless it is
		// already selected.
		if (object instanceof LoginEvent) {
			LoginEvent event = (LoginEvent) object;
			switch (event.type) {
			case LOGOFF_OPERATION:
				finish();
				break;
			}
		}else if (object instanceof UserUpdateEvent){
			UserUpdateEvent event = (UserUpdateEvent) object;
			switch (event.type) {
			case UPDATE_MESSAGE_COUNT:
				updateMeIcon(true);
				break;
			case NEW_COMMENT:
				updateMeIcon(true);
				break;
			}
		}else if(object instanceof StoreEvent){
			StoreEvent storeEvent = (StoreEvent) object;
			switch (storeEvent.type){
			case store_main:
				storeButton.performClick();
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Computes the dot again each time the screen returns, which can clear a dot set by
		// events.
		refreshBadge();
	}
}
