/*
 * Drives the logged-in app under Robolectric to check a trick's detail screen, a bag book's
 * questions by page, a question's video list, the share popup menu and the browse history. Each
 * test either starts from the main tab activity or builds the target activity directly from an
 * intent. It then taps visible views, lets AppHost wait out background work, and inspects the
 * shown texts or the next started intent. The shown and collect helpers return only views that are
 * currently visible, so an index such as get(0) means the first visible match in view-tree order.
 * The main tab controller is kept in a field so the After method can end it.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.trick.TrickDetailActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.BookViewHistoryActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorVideoListActivity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

/** J28-J30, J34, J36: a trick, a book's questions by page, a question's videos, share, browse history. */
@RunWith(RobolectricTestRunner.class)
public class TrickQuestionTest {

	/** J28: a store trick opens with its intro, chapters and questions; a question plays its video. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void trickShowsIntroChaptersQuestionsAndPlaysOne() throws Exception {
		Activity frame = loggedInFrame();
		// AppHost.next returns the activity that this tap started, which must be the trick detail
		// screen.
		shown(frame, R.id.item_view).get(0).performClick();
		Activity trick = AppHost.next(frame);
		assertEquals(TrickDetailActivity.class, trick.getClass());
		String texts = AppHost.shownTexts(trick.getWindow().getDecorView());
		assertTrue(texts, texts.contains("解题秘籍") && texts.contains("第1章 基础题型") && texts.contains("第2章 综合提高"));

		TextView intro = trick.findViewById(R.id.content);
		View toggle = trick.findViewById(R.id.expend_text_layout);
		assertTrue(toggle.isShown());
		// While collapsed, the intro is capped at three lines; once the toggle reports selected,
		// the cap must be at least the line count, so the whole text fits.
		assertEquals(3, intro.getMaxLines());
		toggle.performClick();
		AppHost.waitFor(toggle::isSelected, 5000);
		assertTrue(intro.getMaxLines() >= intro.getLineCount());

		ExpandableListView chapters = trick.findViewById(R.id.chapter_list);
		// Expanding group 0 adds its sections; settle lets them lay out before shown() searches
		// for section_layout.
		chapters.expandGroup(0);
		AppHost.settle();
		View section = shown(trick, R.id.section_layout).get(0);
		WebView formula = section.findViewById(R.id.content_web_view);
		View loadingText = section.findViewById(R.id.content_view);
		assertTrue(loadingText.isShown());
		// The formula view loads the bundled MathJax page, and the test plays that page's part
		// through the bridge named "qs": it reads the data, which must hold the formula source,
		// then calls loadFinish.
		assertEquals("file:///android_asset/MathJax/mathjax.html", shadowOf(formula).getLastLoadedUrl());
		Object qs = shadowOf(formula).getJavascriptInterface("qs");
		assertTrue(String.valueOf(call(qs, "getData")).contains("$a^2+b^2=c^2$"));
		call(qs, "loadFinish", 2);
		// The loading text is checked only after the main looper has run its queued work, so the
		// effect of loadFinish is in place.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loadingText.isShown());
		assertTrue(formula.isShown());

		chapters.expandGroup(1);
		// Opening group 1 must collapse group 0, so only one chapter stays open at a time.
		assertFalse(chapters.isGroupExpanded(0));
		AppHost.settle();
		shown(trick, R.id.play_layout).get(0).performClick();
		// The play tap may do work before it starts the player, so the test polls for up to 20 s
		// instead of reading the intent at once.
		AppHost.waitFor(() -> shadowOf(trick).peekNextStartedActivity() != null, 20000);
		Intent play = shadowOf(trick).getNextStartedActivity();
		assertEquals(TutorPlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(((VideoEntity) play.getSerializableExtra("TUTOR_VIDEO_ENTITY")).video_id != 0);
	}

	/** A trick the server refuses shows the failure view; its retry asks again. */
	@Test
	public void refusedTrickShowsFailureAndRetries() throws Exception {
		AppHost.login("13800138000", "123456");
		// The intent carries a trick id that the server refuses, and the activity is built without
		// the main tabs.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrickDetailActivity.class).putExtra("TRICK_ID", 999);
		Activity trick = Robolectric.buildActivity(TrickDetailActivity.class, intent).setup().get();
		AppHost.settle();
		View retry = trick.findViewById(R.id.aphone_retry_view);
		assertTrue(retry.isShown());
		retry.performClick();
		// Right after the retry tap the loading view shows; settle then lets the repeated request
		// fail, and the retry view returns.
		assertTrue(trick.findViewById(R.id.aphone_loading_view).isShown());
		AppHost.settle();
		assertTrue(retry.isShown());
	}

	/** J29, J30: a bag book's pages give its questions; a question gives its videos and answer image. */
	@Test
	public void bookPageGivesQuestionsThenVideosAndAnswerImage() throws Exception {
		Activity select = openBagBook(0);
		String texts = AppHost.shownTexts(select.getWindow().getDecorView());
		// The leading texts fix the order of the title bar followed by the page sidebar's labels.
		assertTrue(texts, texts.startsWith("返回\n高一数学同步练习\n同步练习\n分享\n1\n1\n2\n2\n1\n2\n3\n1\n2\n"));

		View side = select.findViewById(R.id.side_bar);
		View indicator = select.findViewById(R.id.page_indicator);
		// A press one pixel above the sidebar's bottom edge selects the last page, "3", and shows
		// it in the indicator; the release hides the indicator again.
		side.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, side.getHeight() - 1));
		assertEquals("3", ((TextView) indicator).getText().toString());
		side.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, side.getHeight() - 1));
		assertFalse(indicator.isShown());

		shown(select, R.id.square_button).get(0).performClick();
		AppHost.settle();
		Activity videos = AppHost.next(select);
		assertEquals(TutorVideoListActivity.class, videos.getClass());
		// idleFor runs main-thread tasks due within the next 100 ms, and settle then waits out the
		// rest of the list's loading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AppHost.settle();
		texts = AppHost.shownTexts(videos.getWindow().getDecorView());
		assertTrue(texts, texts.startsWith("返回\n高一数学同步练习-同步练习 /P1/1\n分享\n视频讲解\n答案\n王老师\n第1题的解题思路讲解（因式分解法）"));
		assertTrue(texts, texts.contains("李老师\n第1题的解题思路讲解（求根公式法）"));

		// The grid tab switches to the answer view, and both the answer image and the question
		// cover must get a drawable within 20 s.
		videos.findViewById(R.id.grid_tab).performClick();
		AppHost.settle();
		ImageView answer = (ImageView) shown(videos, R.id.tutor_image).get(0);
		ImageView question = videos.findViewById(R.id.cover_image);
		AppHost.waitFor(() -> answer.getDrawable() != null && question.getDrawable() != null, 20000);

		videos.findViewById(R.id.share_button).performClick();
		// The share button opens a popup menu, and latestPopup reaches its content view to tap the
		// collect entry.
		latestPopup().findViewById(R.id.menu_collect_button).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	/** J34: the share menu sends the app's text through the system chooser. */
	@Test
	public void shareSendsTheChooser() throws Exception {
		Activity select = openBagBook(0);
		select.findViewById(R.id.share_button).performClick();
		latestPopup().findViewById(R.id.menu_share_button).performClick();
		// The chooser is the next started activity, and its EXTRA_INTENT holds the SEND intent
		// with plain text.
		Intent chooser = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("赶紧下载"));
	}

	/** J36: a book's history lists the server's records, then serves them from the cache; a record reopens. */
	@Test
	public void historyListsRecordsFromServerThenCacheAndReopensOne() throws Exception {
		Activity select = openBagBook(1);
		Activity history = openHistory(select);
		assertEquals(BookViewHistoryActivity.class, history.getClass());
		String texts = AppHost.shownTexts(history.getWindow().getDecorView());
		assertTrue(texts, texts.contains("初一数学同步练习-同步练习 /P2/1\n") && texts.contains("初一数学同步练习-同步练习 /P1/1\n"));
		// The date label is relative, so both "今天" and "昨天" are accepted.
		String day = ((TextView) shown(history, R.id.date).get(0)).getText().toString();
		assertTrue(day, day.equals("今天") || day.equals("昨天"));

		select.findViewById(R.id.share_button).performClick();
		latestPopup().findViewById(R.id.menu_history_button).performClick();
		// The second opening builds the history activity from the started intent. No loading view
		// and the same leading texts show that the records come from the cache and not from a new
		// request.
		Activity cached = Robolectric.buildActivity(BookViewHistoryActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
		assertFalse(cached.findViewById(R.id.aphone_loading_view).isShown());
		assertTrue(AppHost.shownTexts(cached.getWindow().getDecorView()).startsWith(texts));

		// The click goes to the parent row of the title that ends in "/P2/1".
		for (View title : shown(history, R.id.title)) {
			if (((TextView) title).getText().toString().endsWith("/P2/1")) {
				((View) title.getParent()).performClick();
			}
		}
		AppHost.settle();
		Intent open = shadowOf(history).getNextStartedActivity();
		assertEquals(TutorVideoListActivity.class.getName(), open.getComponent().getClassName());
		// The extras are read with a default of 0, so a missing id fails the equality checks.
		assertEquals(103L, open.getLongExtra("QUESTION_ID", 0));
		assertEquals(1L, open.getLongExtra("BOOK_ID", 0));
		assertTrue(open.getStringExtra("QUESTION_PATH").endsWith("/P2/1"));
	}

	/**
	 * Set only by loggedInFrame; it stays null in tests that build their activity directly, and
	 * the After method skips those.
	 */
	private ActivityController<FrameActivity> frameController;

	/** The main tabs end as Android ends them, so their static navigators don't outlive the test. */
	@After
	public void closeFrame() {
		if (frameController != null) {
			// Pause, stop and destroy run in lifecycle order.
			frameController.pause().stop().destroy();
		}
	}

	private Activity loggedInFrame() {
		AppHost.login("13800138000", "123456");
		// setup takes the activity through create, start and resume, so its views are attached
		// before settle runs.
		frameController = Robolectric.buildActivity(FrameActivity.class).setup();
		AppHost.settle();
		return frameController.get();
	}

	/** Opens the bag tab and the bag's n-th book, as a user taps it. */
	private Activity openBagBook(int n) {
		Activity frame = loggedInFrame();
		frame.findViewById(R.id.book).performClick();
		AppHost.settle();
		// n counts only visible action buttons, in tree order.
		shown(frame, R.id.book_buy_book_list_action_button).get(n).performClick();
		Activity select = AppHost.next(frame);
		assertEquals(TutorQuestionSelectActivity.class, select.getClass());
		return select;
	}

	private static Activity openHistory(Activity select) {
		select.findViewById(R.id.share_button).performClick();
		latestPopup().findViewById(R.id.menu_history_button).performClick();
		return AppHost.next(select);
	}

	private static View latestPopup() {
		// The application shadow remembers only the most recently shown popup, so callers tap the
		// opener just before calling this.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// The event has x fixed at 1 and meta state 0, with both its down time and event time set
		// to now.
		return MotionEvent.obtain(now, now, action, 1, y, 0);
	}

	/** Calls a method of the page's JavaScript bridge, as the page's script does. */
	private static Object call(Object bridge, String name, Object... args) throws Exception {
		// getMethods lists public methods, inherited ones included. The first method with a
		// matching name is invoked, and overloads are not told apart. When nothing matches, an
		// AssertionError carrying the name fails the test.
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new AssertionError(name);
	}

	private static List<View> shown(Activity activity, int id) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	private static void collect(View v, int id, List<View> found) {
		// A view under any hidden ancestor also reports isShown as false, so skipping a hidden
		// view skips its whole subtree.
		if (!v.isShown()) {
			return;
		}
		if (v.getId() == id) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, found);
			}
		}
	}
}
