/*
 * Walks the lists and forms of the "me" tab as a logged-in user, from HomeActivity through
 * FrameActivity into each screen that a tab row opens. Tests assert on the visible texts, the
 * load-more footer, the activity a tapped row starts, and toasts. Server-side effects are read
 * back through the app's own requests, or from BackendStandIn's static fields by reflection.
 * frame, set by openMe, is shared by the helpers, so open must run after openMe in the same test.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import backend.BackendStandIn;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorVideoListActivity;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.poc.api.GetCommentList;

/** J12-J16: the lists and forms of the "me" tab, as the demo user, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CentreListsTest {

	/** A FrameActivity of an earlier test in this JVM is never destroyed, so its tab navigator stays. */
	@Before
	public void dropStaleTabs() {
		// Runs before each test, ahead of login, so that FrameActivity builds its tabs anew.
		FragmentNavigator.clearCache();
	}

	/** The main tabs, on the "me" tab. */
	private Activity frame;

	/** Logs in and goes from the launcher to the main tabs and their "me" tab. */
	private void openMe() {
		AppHost.login("13800138000", "123456");
		// HomeActivity starts FrameActivity once logged in, and next opens it.
		frame = AppHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
		frame.findViewById(R.id.me).performClick();
		// Waits for the requests the "me" tab fires when it is shown.
		AppHost.settle();
	}

	private Activity openFromMe(int row) {
		openMe();
		return open(row);
	}

	private Activity open(int row) {
		frame.findViewById(row).performClick();
		// The screen is taken from frame's started activities, so each row click must be followed
		// by exactly one next.
		return AppHost.next(frame);
	}

	private static String shown(Activity screen) {
		return AppHost.shownTexts(screen.getWindow().getDecorView());
	}

	/** The load-more footer of a list: shown while more may come, and while a page is loading. */
	private static boolean footerShown(ListView list) {
		// Also false when the list itself is hidden, since isShown checks the ancestors too.
		return list.findViewById(R.id.loadmore_view).isShown();
	}

	/** The view of page i of the notices' pager. */
	private static View page(Activity notices, int i) {
		// Looks the page up by the tag FragmentPagerAdapter gives its fragments: the pager id and
		// the position. A page the pager has not yet created gives null here, and getView then
		// throws NullPointerException.
		return ((FragmentActivity) notices).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
	}

	private static View row(ListView list, String text) {
		// Only rows that are currently laid out are searched, and the first row whose text
		// contains the given part is returned.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.shownTexts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text);
	}

	/** The activity the screen starts next; a video starts once its files are downloaded (on threads). */
	private static Intent started(Activity screen) {
		// peek waits without consuming, and the following get then consumes the start.
		AppHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static Dialog click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppHost.settle();
		// Returns the latest dialog after the click, which may be a new one the click opened. For
		// example, other_view opens the reason dialog that the report test types into.
		return ShadowDialog.getLatestDialog();
	}

	private static String standInState(String field) throws Exception {
		Field f = BackendStandIn.class.getDeclaredField(field);
		f.setAccessible(true);
		// String.valueOf turns a null field into the text "null".
		return String.valueOf(f.get(null));
	}

	@Test
	public void collectionsSyncLoadMoreAndOpenTheirItems() {
		Activity screen = openFromMe(R.id.rl_collect);
		ListView list = (ListView) screen.findViewById(R.id.listview_comment);
		assertTrue(shown(screen).contains("初一数学同步练习-同步练习 /P1/1"));
		assertTrue(shown(screen).contains("第1题的解题思路讲解（因式分解法）"));
		assertFalse(footerShown(list)); // the next page asked of the server (109) was empty

		row(list, "同步练习 /P1/1").performClick();
		Intent videoList = started(screen);
		assertEquals(TutorVideoListActivity.class.getName(), videoList.getComponent().getClassName());
		assertEquals(101L, videoList.getLongExtra("QUESTION_ID", 0));
		assertEquals(1L, videoList.getLongExtra("BOOK_ID", 0));

		row(list, "第1题 讲解1").performClick();
		Intent play = started(screen);
		assertEquals(TutorPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1011L, ((VideoEntity) play.getSerializableExtra("TUTOR_VIDEO_ENTITY")).video_id);
	}

	@Test
	public void failedCollectionSyncOffersRetry() {
		openMe();
		// The changed proxy port is in effect only while open loads the list. The finally block
		// restores it, so the retry below goes through.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // the network is down
		Activity screen;
		try {
			screen = open(R.id.rl_collect);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("获取最新记录失败", ShadowToast.getTextOfLatestToast());
		// The retry view is the path back after the failed load.
		screen.findViewById(R.id.aphone_retry_view).performClick();
		AppHost.settle();
		assertTrue(shown(screen).contains("第1题的解题思路讲解（因式分解法）"));
	}

	@Test
	public void learningRecordShowsDaysAndOpensTheVideo() {
		Activity screen = openFromMe(R.id.rl_learn_record);
		ListView list = (ListView) screen.findViewById(R.id.listview_comment);
		String texts = shown(screen);
		assertTrue(texts.contains("第2题的解题思路讲解（因式分解法）"));
		assertTrue(texts.contains("今天") || texts.contains("昨天"));
		assertFalse(footerShown(list));

		row(list, "第2题 讲解1").performClick();
		Intent play = started(screen);
		assertEquals(TutorPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1021L, ((VideoEntity) play.getSerializableExtra("TUTOR_VIDEO_ENTITY")).video_id);
	}

	@Test
	public void noticesPullLoadOlderAndMarkMessagesRead() {
		openMe();
		MessageDataDao store = MessageDataDao.getInstance();
		store.deleteAll(store.findPage(0, 100)); // no message fetched yet on this device
		Activity notices = open(R.id.notice_icon);
		// The comments page loads only when pulled down.
		AppHost.pullDown(page(notices, 0));
		ListView comments = (ListView) page(notices, 0).findViewById(R.id.content_view);
		assertTrue(AppHost.shownTexts(comments).contains("因为6可以写成2×3，而2+3正好等于5。"));
		assertFalse(footerShown(comments)); // older comments (301): none

		// Switching tabs makes the pager create page 1 before it is pulled.
		notices.findViewById(R.id.rb_tab_2).performClick();
		AppHost.settle();
		AppHost.pullDown(page(notices, 1));
		ListView messages = (ListView) page(notices, 1).findViewById(R.id.content_view);
		assertTrue(AppHost.shownTexts(messages).contains("看完讲解视频后可以为老师评分啦。"));
		assertFalse(footerShown(messages)); // older messages (119): none
		// Fetched messages are stored unread.
		assertTrue(store.countUnread() > 0);

		notices.finish();
		// Opening the screen again shows the red dot because unread messages are stored.
		frame.findViewById(R.id.notice_icon).performClick();
		Activity again = AppHost.next(frame);
		assertTrue(again.findViewById(R.id.iv_red_dot).isShown());
		// Viewing the message tab marks every stored message read, which hides the dot and brings
		// the count to 0.
		again.findViewById(R.id.rb_tab_2).performClick();
		AppHost.settle();
		assertFalse(again.findViewById(R.id.iv_red_dot).isShown());
		assertEquals(0, store.countUnread());
		assertTrue(AppHost.shownTexts(page(again, 1)).contains("欢迎使用本应用，祝学习进步！"));
	}

	@Test
	public void replyAndReportReachTheStandIn() throws Exception {
		Activity notices = openFromMe(R.id.notice_icon);
		AppHost.pullDown(page(notices, 0));
		ListView comments = (ListView) page(notices, 0).findViewById(R.id.content_view);
		String answer = "因为6可以写成2×3，而2+3正好等于5。";

		// Tapping a comment opens the action dialog that the reply and report buttons are in.
		row(comments, answer).findViewById(R.id.container).performClick();
		AppHost.settle();
		Dialog reply = click(R.id.reply_view);
		// nanoTime makes the text unique, so the match below cannot come from an earlier reply
		// stored by the backend.
		String text = "谢谢老师，明白了 " + System.nanoTime();
		((EditText) reply.findViewById(R.id.content_edit_view)).setText(text);
		click(R.id.reply_button);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		boolean found = false;
		// Scans the comments for video 1011 for one that carries both the new text and, as the
		// replied-to content, the answer.
		for (BeCommentEntity c : GetCommentList.getCommentList(notices, Integer.MAX_VALUE, 1011L).getData()) {
			found |= text.equals(c.content) && answer.equals(c.becomment_content);
		}
		assertTrue(found);

		row(comments, answer).findViewById(R.id.container).performClick();
		AppHost.settle();
		// The report dialog opens first, and other_view then opens the free-text reason dialog.
		click(R.id.report_view);
		Dialog other = click(R.id.other_view);
		// An empty reason is refused before any request is sent.
		click(R.id.submit_button);
		assertEquals("举报理由不能为空", ShadowToast.getTextOfLatestToast());
		String reason = "与题目无关 " + System.nanoTime();
		((EditText) other.findViewById(R.id.reason_input)).setText(reason);
		click(R.id.submit_button);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(standInState("reports").contains(reason));
	}

	@Test
	public void feedbackIsSentWithItsTypeAndEmptyRefused() throws Exception {
		Activity screen = openFromMe(R.id.rl_opinion);
		// An empty note is refused before any request is sent.
		screen.findViewById(R.id.button_submit).performClick();
		AppHost.settle();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		String text = "视频加载有点慢 " + System.nanoTime();
		((EditText) screen.findViewById(R.id.editext_note_input)).setText(text);
		// The counter shows 200 minus the typed length. For example, the 8-character prefix plus a
		// 15-digit nanoTime is 23 characters, which shows 177.
		assertEquals(String.valueOf(200 - text.length()), ((TextView) screen.findViewById(R.id.textview_suggestion_limit)).getText().toString());
		screen.findViewById(R.id.textview_bug).performClick();
		// Submitted after the textview_bug tap, which selects the type the sent body must carry.
		screen.findViewById(R.id.button_submit).performClick();
		AppHost.settle();
		assertEquals("提交成功，谢谢你的反馈", ShadowToast.getTextOfLatestToast());
		// The input is cleared after a successful send.
		assertEquals("", ((EditText) screen.findViewById(R.id.editext_note_input)).getText().toString());
		// BackendStandIn stores the body URL-encoded, so it is decoded before searching for the
		// JSON fields.
		String sent = URLDecoder.decode(standInState("feedback"), "UTF-8");
		assertTrue(sent.contains("\"type\":2,\"content\":\"" + text + "\""));
	}
}
