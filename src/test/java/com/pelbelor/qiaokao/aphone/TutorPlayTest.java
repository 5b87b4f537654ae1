/*
 * Plays a tutor video reached from its question's video list under Robolectric and checks the
 * download, replay with pause and seek, rating, favorite, record keeping and comments. The helpers
 * log in the demo user and open the list with TutorVideoListActivity.start from the main tabs.
 * They then tap the first answer row, wait for the player to be started, and register media info
 * so the player's audio reports 8000 ms. Timed UI is driven by idling the main looper, while real
 * sleeps cover the player's taps that are gated by wall-clock time. Dialogs are reached through
 * the fragment tagged "DD".
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorVideoListActivity;
import com.pelbelor.qiaokao.aphone.database.BrowseRecordDao;
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.database.LearningRecordDao;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import zhl.common.utils.StorageUtils;

/**
 * J31-J33, J35: a tutor video reached from its question's video list: play, rate, favorite,
 * comments. The question (book 5, page 3, question 2) is one no other test uses, as rating and
 * commenting change what the stand-in shows for its video.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorPlayTest {
	/**
	 * QUESTION also gives the ids passed to start, QUESTION plus 1000000 and plus 2000000, which
	 * are 1000506 and 2000506.
	 */
	private static final long BOOK = 5, QUESTION = 506, VIDEO = 5061;

	private static void idle(long ms) {
		// idleFor advances the main looper's clock and runs every task that falls due in that
		// span, so timed hides fire without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The main tabs of the demo user, from the launcher. */
	private static Activity loggedInFrame() {
		AppHost.login("13800138000", "123456");
		// The launcher activity goes on to start the main tabs, and AppHost.next returns that
		// screen.
		return AppHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get());
	}

	/** The question's video list, opened from the main tabs. */
	private static FragmentActivity openList(Activity frame) {
		TutorVideoListActivity.start(frame, "高二数学课时作业-课时作业 /P3/2", 1000000 + QUESTION, null, BOOK,
				2000000 + QUESTION, null, QUESTION, 0, null);
		FragmentActivity list = (FragmentActivity) AppHost.next(frame);
		idle(100);
		AppHost.settle();
		return list;
	}

	private static TutorPlayActivity openPlayer(String[] progress) {
		return play(openList(loggedInFrame()), progress);
	}

	/** From the question's video list: tap the first video; its resources download; the player opens. */
	private static TutorPlayActivity play(FragmentActivity list, String[] progress) {
		ListView answers = (ListView) list.findViewById(R.id.answer_list);
		// The first row is built straight from the adapter and clicked, with no layout of the list
		// needed.
		answers.getAdapter().getView(0, null, answers).performClick();
		AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 20000);
		// The download dialog is read only after the player's start is seen, so it shows the
		// finished state.
		if (progress != null) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			progress[0] = ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString();
			progress[1] = String.valueOf(((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
		}
		// The audio path is registered with ShadowMediaPlayer before the player activity is
		// created, with an 8000 ms duration and no preparation delay. The seeks to 6000 ms and
		// 1500 ms rely on this duration.
		String audio = StorageUtils.getSdCardPath() + "/qiaokaophone/tutor/audio/" + (VIDEO + 70000000L);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(8000, 0));
		return (TutorPlayActivity) AppHost.next(list);
	}

	@Test
	public void downloadsThenReplaysStrokesLayersAndAudioWithPauseAndSeek() throws Exception {
		String[] progress = new String[2];
		TutorPlayActivity play = openPlayer(progress);
		// A finished download shows the downloaded text at progress 100 and leaves a nonempty
		// database file for the video.
		assertTrue(progress[0], progress[0].startsWith("已下载("));
		assertEquals("100", progress[1]);
		assertTrue(new File(StorageUtils.getRootPath() + "/qiaokaophone/tutor/db/" + (VIDEO + 60000000L)).length() > 0);

		play.findViewById(R.id.start_play_button).performClick();
		View hint = play.findViewById(R.id.gesture_hint);
		// the first pen move of the replay shows the gesture hint, while the audio plays
		AppHost.waitFor(() -> hint.getVisibility() == View.VISIBLE && play.audioPlayer.mediaPlayer.isPlaying(), 5000);

		// the controls hide after 5 s of play; a tap on the player brings them back
		View controls = play.findViewById(R.id.control_panel_layout);
		// The 5100 ms idle passes the 5 s hide with 100 ms to spare.
		idle(5100);
		assertEquals(View.GONE, controls.getVisibility());
		play.findViewById(R.id.image_drag_view).performClick();
		idle(500);
		assertEquals(View.VISIBLE, controls.getVisibility());
		play.findViewById(R.id.pause_button).performClick();
		assertFalse(play.audioPlayer.mediaPlayer.isPlaying());
		idle(50);

		SeekBar seek = (SeekBar) play.findViewById(R.id.seek_bar);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
		// The listener is called around setProgress as a user drag would call it, so the player
		// sees a drag that ends at 6000 ms.
		drag.onStartTrackingTouch(seek);
		seek.setProgress(6000);
		drag.onStopTrackingTouch(seek);
		Thread.sleep(250); // taps within 200 ms of the last one are ignored
		play.findViewById(R.id.start_play_button).performClick();
		// from 6 s on: the answer layer (shown at 5 s) is up and the audio plays from there
		View answer = play.findViewById(R.id.tutor_image);
		// Both conditions must hold together: the answer layer is shown, and the audio has reached
		// 6000 ms or later.
		AppHost.waitFor(() -> answer.getVisibility() == View.VISIBLE && play.audioPlayer.getCurrentPosition() >= 6000, 5000);
		assertTrue(play.audioPlayer.mediaPlayer.isPlaying());

		// paused and sought back to 1.5 s, the layer hides again until 5 s
		Thread.sleep(800); // a drag within 800 ms of the last one does not seek
		play.findViewById(R.id.pause_button).performClick();
		idle(50);
		drag.onStartTrackingTouch(seek);
		seek.setProgress(1500);
		drag.onStopTrackingTouch(seek);
		Thread.sleep(250);
		play.findViewById(R.id.start_play_button).performClick();
		AppHost.waitFor(() -> answer.getVisibility() != View.VISIBLE && play.audioPlayer.mediaPlayer.isPlaying(), 5000);
		// After seeking to 1500 ms, the position must still be under the 5000 ms at which the
		// answer layer appears.
		assertTrue(play.audioPlayer.getCurrentPosition() < 5000);
	}

	/** the newest dialog the screen shows (RequestDialogFragment's tag) */
	private static Dialog dialog(Activity screen) {
		return ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("DD")).getDialog();
	}

	private static View starRow(FragmentActivity player, int i) {
		// Each call builds a fresh row from the adapter of the rating dialog's list.
		ListView list = (ListView) dialog(player).findViewById(R.id.stark_list_view);
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void ratingWithAStarAtZeroIsRefusedAndAFullOneIsKept() {
		TutorPlayActivity play = openPlayer(null);
		play.findViewById(R.id.score_button).performClick();
		AppHost.settle();
		// The rating dialog offers three star rows.
		assertEquals(3, ((ListView) dialog(play).findViewById(R.id.stark_list_view)).getCount());
		((RatingBar) starRow(play, 0).findViewById(R.id.mark_rating_bar)).setRating(4);
		((RatingBar) starRow(play, 1).findViewById(R.id.mark_rating_bar)).setRating(5);
		View submit = dialog(play).findViewById(R.id.submit_button);
		submit.performClick();
		// With row 2 still unrated, the submit is refused by a toast that names that criterion.
		assertEquals("\"声音清楚\"未评分哦", ShadowToast.getTextOfLatestToast());

		((RatingBar) starRow(play, 2).findViewById(R.id.mark_rating_bar)).setRating(3);
		submit.performClick();
		AppHost.settle();
		assertEquals("评分成功！", ShadowToast.getTextOfLatestToast());

		// asked again, the stand-in gives back the stars; kept with the options, they show read-only
		// when the player is opened once more
		play.findViewById(R.id.score_button).performClick();
		AppHost.settle();
		// A player rebuilt from the same intent shows the kept stars read-only: the hint text is
		// visible, and row 1 shows its 5 points.
		FragmentActivity again = (FragmentActivity) Robolectric.buildActivity(TutorPlayActivity.class, play.getIntent()).setup().get();
		AppHost.settle();
		again.findViewById(R.id.score_button).performClick();
		AppHost.settle();
		assertEquals(3, ((ListView) dialog(again).findViewById(R.id.stark_list_view)).getCount());
		assertEquals(View.VISIBLE, dialog(again).findViewById(R.id.hint_text).getVisibility());
		assertEquals("5分", ((TextView) starRow(again, 1).findViewById(R.id.mark_star_score_text)).getText().toString());
	}

	@Test
	public void favoriteIsStored() {
		TutorPlayActivity play = openPlayer(null);
		play.findViewById(R.id.favorite_button).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The favorite is queued as a pending add that carries the video id and type 3.
		CollectionEntity stored = CollectionDao.getInstance().findPendingAdds().get(0);
		assertEquals(VIDEO, stored.object_id);
		assertEquals(3, stored.type);
	}

	/** Opened and played again the same day, the question keeps one browse record and the video one learning record. */
	@Test
	public void playingAgainTheSameDayKeepsOneRecordEach() {
		Activity frame = loggedInFrame();
		play(openList(frame), null);
		play(openList(frame), null);
		// Only matching ids are counted among the pending adds, and both counts go into one
		// string, so a failure shows the two counts together.
		int learned = 0, browsed = 0;
		for (LearningRecordEntity r : LearningRecordDao.getInstance().findPendingAdds()) {
			learned += r.video_id == VIDEO ? 1 : 0;
		}
		for (BrowseRecordEntity r : BrowseRecordDao.getInstance().findPendingAdds()) {
			browsed += r.question_id == QUESTION ? 1 : 0;
		}
		assertEquals("1 1", learned + " " + browsed);
	}

	private static void tapRow(ListView list, int i) {
		list.getAdapter().getView(i, null, list).findViewById(R.id.rootLayout).performClick();
		// The short idle lets the dialog opened by the tap show before it is looked up.
		idle(10);
	}

	private static void tapInDialog(Activity screen, int id) {
		dialog(screen).findViewById(id).performClick();
		idle(10);
	}

	@Test
	public void commentsPostReplyReportAndList() {
		TutorPlayActivity play = openPlayer(null);
		play.findViewById(R.id.comment_button).performClick();
		Activity comments = AppHost.next(play);
		comments.findViewById(R.id.send_button).performClick();
		// An empty input is refused with a toast before anything is posted.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.input_edit)).setText("第二步没看懂");
		comments.findViewById(R.id.send_button).performClick();
		AppHost.settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) comments.findViewById(R.id.listview);

		// A tap on a row opens the dialog with the reply and report actions.
		tapRow(list, 0);
		tapInDialog(comments, R.id.reply_view);
		((EditText) dialog(comments).findViewById(R.id.content_edit_view)).setText("现在懂了");
		tapInDialog(comments, R.id.reply_button);
		AppHost.settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		tapRow(list, 1);
		tapInDialog(comments, R.id.report_view);
		tapInDialog(comments, R.id.politics_view);
		AppHost.settle();
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

		// opened again, the list comes from the stand-in: newest first
		play.findViewById(R.id.comment_button).performClick();
		// The reopened list puts the newest first, so the reply comes before the comment it
		// answers.
		ListView again = (ListView) AppHost.next(play).findViewById(R.id.listview);
		assertEquals("现在懂了", ((BeCommentEntity) again.getAdapter().getItem(0)).content);
		assertEquals("第二步没看懂", ((BeCommentEntity) again.getAdapter().getItem(1)).content);
	}
}
