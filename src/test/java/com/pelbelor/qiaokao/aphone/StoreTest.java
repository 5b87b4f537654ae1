/*
 * Exercises the store side of the main tabs from a logged-in start: tricks and tutor lists, banner
 * ads, search, barcode scan and the bag of bought books. Every screen is built by open() from the
 * intent its parent started, and its controller is recorded so closeAll can tear them down newest
 * first. offline() runs a step with the backend unreachable, so error and retry views can be shown
 * and then recovered. Filter choices in ConditionPopup and ExtendedConditionPopup are static, so
 * closeAll resets them to the defaults before the next test. The finder helpers search only shown
 * views by exact text.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.activity.store.BookCaptureSearchActivity;
import com.pelbelor.qiaokao.aphone.activity.trick.TrickDetailActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.popup.ConditionPopup;
import com.pelbelor.qiaokao.aphone.popup.ExtendedConditionPopup;
import com.pelbelor.qiaokao.aphone.ui.scan.camera.CameraManager;

/** J22-J27: the store tabs, ad pages, search, barcode scan and the bag, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Controllers of every activity built through open(), in opening order.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Test
	public void trickTabRetriesListsBannerPullsLoadsMoreFiltersAndOpensTrick() {
		AppHost.login("13800138000", "123456");
		// Opening the tabs while offline makes the first list request fail, leaving an empty list
		// behind the retry view.
		FrameActivity frame = offline(this::openFrame);
		ListView list = (ListView) frame.findViewById(R.id.listView);
		assertEquals(0, rows(list));
		assertTrue(frame.findViewById(R.id.aphone_retry_view).isShown());
		frame.findViewById(R.id.aphone_retry_view).performClick();
		AppHost.settle();
		// A successful retry fills three banner pages and a first batch of 20 rows.
		assertEquals(3, ((ViewPager) frame.findViewById(R.id.vp_ads)).getAdapter().getCount());
		assertEquals(20, rows(list));
		ImageView cover = (ImageView) list.findViewById(R.id.item_trick_cover);
		// Cover images arrive after the rows, so the test waits up to 5 s for the first one.
		AppHost.waitFor(() -> cover.getDrawable() != null, 5000);
		loadMore(list);
		assertEquals(24, rows(list));
		// Pull-to-refresh replaces the rows rather than appending them: 24 drops back to the first
		// 20, and the hint shows success.
		pull(frame.findViewById(R.id.layout_pull_to_refresh), list);
		assertEquals(20, rows(list));
		assertEquals("刷新成功", ((TextView) frame.findViewById(R.id.tv_hint)).getText().toString());

		((View) frame.findViewById(R.id.tv_filter).getParent()).performClick();
		clickText(popup(), "数学");
		// Choosing the subject narrows the list to 6 rows and puts the subject name into the
		// filter label.
		assertEquals(6, rows(list));
		assertTrue(((TextView) frame.findViewById(R.id.tv_filter)).getText().toString().contains("数学"));

		clickRow(list, "初一数学解题秘籍 第1辑");
		assertEquals(TrickDetailActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tutorTabRetriesFiltersBySeriesAndOpenedBookLandsInBag() {
		FrameActivity frame = openStore();
		// Only the switch to the tutor tab is done offline, so the store itself is already loaded.
		offline(() -> frame.findViewById(R.id.tv_tutor).performClick());
		ListView list = (ListView) frame.findViewById(R.id.listView);
		assertEquals(0, rows(list));
		assertTrue(frame.findViewById(R.id.aphone_retry_view).isShown());
		frame.findViewById(R.id.aphone_retry_view).performClick();
		AppHost.settle();
		assertEquals(3, ((ViewPager) frame.findViewById(R.id.store_banner_pager)).getAdapter().getCount());
		assertEquals(20, rows(list));
		loadMore(list);
		assertEquals(24, rows(list));
		pull(frame.findViewById(R.id.store_pullrefresh), list);
		assertEquals(20, rows(list));

		frame.findViewById(R.id.store_filter).performClick();
		// Four successive choices narrow the list. The latest popup is fetched again before each
		// choice, and together they leave one book.
		for (String choice : new String[] {"高中同步", "物理", "人教版", "课时作业"}) {
			clickText(popup(), choice);
		}
		assertEquals(1, rows(list));
		clickRow(list, "高二物理课时作业");
		assertEquals(TutorQuestionSelectActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
		// The book just opened appears in the bag grid.
		frame.findViewById(R.id.book).performClick();
		AppHost.settle();
		assertTrue(AppHost.shownTexts(frame.findViewById(R.id.book_buy_book_grid_view)).contains("高二物理课时作业"));
	}

	@Test
	public void bannerAdOpensPageWithTokenAndProgressHidesAtFull() {
		FrameActivity frame = openStore();
		// The first ad image found in the pager is tapped, which may be any of the three ads; the
		// URL check below therefore accepts 21 to 23.
		frame.findViewById(R.id.vp_ads).findViewById(R.id.item_ad_image).performClick();
		Activity ad = open(frame);
		assertEquals(AdvertiseActivity.class, ad.getClass());
		WebView web = (WebView) ad.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://pages\\.example/ad/2[1-3]\\.html"));
		// The page request carries the logged-in user's access token as a bearer Authorization
		// header.
		assertEquals("bearer " + OwnApplication.getUserInfo().access_token,
				shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
		assertTrue(((TextView) ad.findViewById(R.id.tv_title)).getText().toString().contains("秘籍"));
		// The chrome client is called by hand with 100, as a finished load would call it, to check
		// that the progress bar is hidden.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, ad.findViewById(R.id.progressbar).getVisibility());
		ad.findViewById(R.id.iv_title_back).performClick();
		assertTrue(ad.isFinishing());
	}

	@Test
	public void searchTricksLoadsMoreShowsNoResultAndRetriesAfterFailure() {
		FrameActivity frame = openStore();
		frame.findViewById(R.id.btn_search).performClick();
		Activity search = open(frame);
		EditText box = (EditText) search.findViewById(R.id.search_et);
		ListView list = (ListView) search.findViewById(R.id.lv_also_buy);
		box.setText("解题秘籍");
		AppHost.settle();
		assertEquals(20, rows(list));
		loadMore(list);
		assertEquals(24, rows(list));

		// A keyword with no match shows the no-result view instead of rows.
		box.setText("没有这本");
		AppHost.settle();
		assertTrue(search.findViewById(R.id.tv_no_result).isShown());

		// Searching while offline shows the error view, and retrying once back online lists 6
		// rows.
		offline(() -> box.setText("物理"));
		assertTrue(search.findViewById(R.id.ll_error).isShown());
		search.findViewById(R.id.btn_error_retry).performClick();
		AppHost.settle();
		assertEquals(6, rows(list));
	}

	@Test
	public void scannedIsbnBarcodeFindsTheBook() throws Exception {
		FrameActivity frame = openStore();
		frame.findViewById(R.id.btn_search).performClick();
		Activity search = open(frame);
		search.findViewById(R.id.qr_scan_btn).performClick();
		// Set before the scan screen is built, so every media source has known info: 200 ms long
		// with no prepare delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Activity scan = open(search);
		assertEquals(BookCaptureSearchActivity.class, scan.getClass());
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.capture_preview_view);
		// Robolectric never creates the preview surface, so surfaceCreated is called on every
		// registered callback before the camera is read.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		// The camera is held in a private field, so reflection reads it from the CameraManager
		// singleton.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame is built at the preview size the camera reports, so its buffer matches what a
		// real preview would pass to the callback.
		shadowOf(camera).invokePreviewCallback(frameOf("9787000000001", size.width, size.height));
		// The decode may run off the main thread, so the test waits up to 10 s for the scan screen
		// to finish.
		AppHost.waitFor(scan::isFinishing, 10000);
		AppHost.settle();

		// The decoded code is put into the search box, and the search finds exactly one book.
		assertEquals("9787000000001", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
		ListView list = (ListView) search.findViewById(R.id.lv_also_buy);
		assertEquals(1, rows(list));
		assertTrue(AppHost.shownTexts(list).contains("初一数学同步练习"));
	}

	@Test
	public void bagListsBoughtBooksBySubjectAndOpensOne() throws Exception {
		FrameActivity frame = openStore();
		frame.findViewById(R.id.book).performClick();
		AppHost.settle();
		String shown = AppHost.shownTexts(frame.findViewById(R.id.book_buy_book_grid_view));
		assertTrue(shown, shown.contains("初一数学同步练习") && shown.contains("高一数学同步练习"));

		frame.findViewById(R.id.book_buy_book_filter_button).performClick();
		AppHost.settle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "英语");
		// Filtering the bag by a subject with no bought books shows the empty view.
		assertTrue(frame.findViewById(R.id.book_buy_empty_view).isShown());
		Thread.sleep(500);
		frame.findViewById(R.id.book_buy_book_filter_button).performClick();
		AppHost.settle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// On reopening, the chosen subject's row is drawn in the pressed colour and the "all" row
		// in the normal background, so the dialog keeps the last choice.
		assertEquals(frame.getResources().getColor(R.color.store_item_pressed), rowColor(dialog, "英语"));
		assertEquals(frame.getResources().getColor(R.color.store_item_bg), rowColor(dialog, "全部"));
		clickText(dialog, "数学");
		assertEquals("数学", ((TextView) frame.findViewById(R.id.book_buy_book_subject_text)).getText().toString());
		View grid = frame.findViewById(R.id.book_buy_book_grid_view);
		assertTrue(AppHost.shownTexts(grid).contains("初一数学同步练习"));
		grid.findViewById(R.id.book_buy_book_list_action_button).performClick();
		assertEquals(TutorQuestionSelectActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());

		// The bag's store link switches back to the store tab and marks it selected.
		frame.findViewById(R.id.book_buy_main_store).performClick();
		AppHost.settle();
		assertTrue(frame.findViewById(R.id.store).isSelected());
	}

	@After
	public void closeAll() {
		// Newest first, the reverse of the order they were opened.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		// These filter values are static and would carry into the next test in the same process,
		// so they go back to their unfiltered defaults.
		ConditionPopup.subjectId = -1;
		ConditionPopup.subjectName = "全部学科";
		// The chained assignment sets all four ids to -1 at once.
		ExtendedConditionPopup.stageId = ExtendedConditionPopup.subjectId = ExtendedConditionPopup.versionId = ExtendedConditionPopup.seriesId = -1;
		ExtendedConditionPopup.stageName = "全部阶段";
		ExtendedConditionPopup.subjectName = "全部学科";
		ExtendedConditionPopup.versionName = "全部版本";
		ExtendedConditionPopup.seriesName = "全部系列";
	}

	/** Logs in, then opens the launcher, which goes to the main tabs on the store. */
	private FrameActivity openStore() {
		AppHost.login("13800138000", "123456");
		return openFrame();
	}

	private FrameActivity openFrame() {
		return (FrameActivity) open(Robolectric.buildActivity(HomeActivity.class).setup().get());
	}

	/** Does the action with the backend out of reach, as without a network, until it settles. */
	private static <T> T offline(java.util.function.Supplier<T> action) {
		// Saves the proxy port and points it at 1, so requests through the configured proxy cannot
		// connect. Settling while still offline lets those failing requests finish and their error
		// views show. The finally block then restores the port even if the action throws.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			T result = action.get();
			AppHost.settle();
			return result;
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	private static void offline(Runnable action) {
		// Wraps a Runnable as a Supplier that returns null, so both forms share one body.
		offline(() -> {
			action.run();
			return null;
		});
	}

	private Activity open(Activity from) {
		// Takes and removes the intent that the given activity started last, then builds that
		// class with it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			opened.add(c);
			AppHost.settle();
			return c.get();
		} catch (ClassNotFoundException e) {
			// Turned into an AssertionError so callers need no throws clause and a missing class
			// fails the test.
			throw new AssertionError(e);
		}
	}

	private static int rows(ListView list) {
		// Counts data rows only. For example, with no header and one footer, an adapter count of
		// 21 gives 20.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls to the end of the list, where it loads the next page by itself. */
	private static void loadMore(ListView list) {
		// Selects the last data row. With 20 rows and one footer, getCount is 21 and position 19
		// is selected, which triggers the next page.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		AppHost.settle();
	}

	/** Scrolls back to the top, drags the finger down the pull-to-refresh layout and lets go. */
	private static void pull(View layout, ListView list) {
		list.setSelection(0);
		AppHost.settle();
		AppHost.pullDown(layout);
	}

	private static View popup() {
		// Idling lets a popup posted by the previous tap appear before the latest one is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the shown view whose text is exactly the given one, then waits for what it starts. */
	private static void clickText(View root, String text) {
		// The error message lists every shown text under the root, to show what was there instead.
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no view shows " + text + " in\n" + AppHost.shownTexts(root));
		}
		// The matching view is often a label inside a clickable row, so the loop climbs to the
		// nearest ancestor with a click listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		AppHost.settle();
	}

	/** The colour that the row showing the given text is drawn in. */
	private static int rowColor(View root, String text) {
		View row = (View) find(root, text).getParent();
		// getCurrent picks the drawable for the row's present state, such as the pressed colour.
		// The cast requires that state to be drawn by a ColorDrawable.
		return ((ColorDrawable) row.getBackground().getCurrent()).getColor();
	}

	/** Taps the list row that shows the given text. */
	private static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				list.getChildAt(i).performClick();
				AppHost.settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static View find(View v, String text) {
		// A hidden view and its whole subtree are skipped, so text on gone pages or closed panels
		// never matches.
		if (!v.isShown()) {
			return null;
		}
		// Depth-first, and the first exact match wins, so an earlier child shadows a later one
		// with the same text.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A preview frame (NV21) of an EAN-13 barcode, as the back camera of a phone held upright sees
	 * it: the sensor lies across the screen, so the bars run along the frame's rows.
	 */
	private static byte[] frameOf(String code, int width, int height) throws Exception {
		// The barcode is encoded with height as its width and a third of the frame width as its
		// bar length. For a 640x480 preview that is a 480-wide matrix with bars 213 long.
		BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, height, width / 3);
		// NV21 holds a full luma plane of width*height bytes followed by half as many chroma
		// bytes; for 640x480 that is 307200 + 153600 = 460800.
		byte[] frame = new byte[width * height * 3 / 2];
		// The loop overwrites only the luma plane, so the chroma half keeps the mid value 0x80,
		// which means no colour.
		java.util.Arrays.fill(frame, (byte) 0x80);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) reads matrix column height-1-y and row x-width/3. Darkness
				// therefore changes from row to row and stays the same along a row, so the bars
				// lie across a band of columns starting at width/3. For a 640x480 preview, y = 0
				// reads matrix column 479, and x = 213 reads matrix row 0.
				int bx = height - 1 - y, by = x - width / 3;
				boolean black = by >= 0 && by < bars.getHeight() && bx < bars.getWidth() && bars.get(bx, by);
				frame[y * width + x] = (byte) (black ? 0x10 : 0xF0);
			}
		}
		return frame;
	}
}
