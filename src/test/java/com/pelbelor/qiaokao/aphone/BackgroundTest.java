/*
 * Logs in, opens FrameActivity so that it schedules its repeating alarms, then fires one service's
 * alarm and checks what that service did. A fired alarm sends its PendingIntent and runs the
 * service that start queues. The tests check stored rows, the "me" tab's background resource,
 * notifications and the data the backend holds afterwards. Local message and comment tables are
 * emptied first, so counts and the badge reflect only the fired alarm. Each notification's content
 * intent must open MeNoticeMainActivity.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import com.lidroid.xutils.db.sqlite.Selector;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeNoticeMainActivity;
import com.pelbelor.qiaokao.aphone.database.BeCommentDao;
import com.pelbelor.qiaokao.aphone.database.BrowseRecordDao;
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.database.LearningRecordDao;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.poc.api.GetCollectionData;
import com.pelbelor.qiaokao.aphone.poc.api.GetLearningRecordData;
import com.pelbelor.qiaokao.aphone.poc.api.GetViewRecordData;
import com.pelbelor.qiaokao.aphone.service.BeCommentService;
import com.pelbelor.qiaokao.aphone.service.DataSynService;
import com.pelbelor.qiaokao.aphone.service.MessageService;

/** J38-J40: the alarms FrameActivity schedules start the polling and sync services. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	/**
	 * JUnit makes a new instance for each test, so these fields always refer to the current test's
	 * application.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notices = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void messageAlarmStoresNewMessagesLightsBadgeAndNotifies() throws Exception {
		AppHost.login("13800138000", "123456");
		MessageDataDao dao = MessageDataDao.getInstance();
		// Deletes up to 100 stored messages, so the unread count below comes only from this alarm.
		dao.deleteAll(dao.findPage(0, 100));
		FrameActivity frame = openFrame();
		// The value before the alarm. The same resource id reappears on the last check, where no
		// message is unread.
		assertEquals(2130837626, badge(frame));

		fireAlarm(MessageService.class);
		// The service fetches on a background thread, so the posted notification is what marks it
		// as done.
		AppHost.waitFor(() -> notices.size() > 0, 20000);
		assertEquals(2, dao.countUnread());
		assertEquals(2130837627, badge(frame));
		Notification n = notices.getAllNotifications().get(0);
		assertEquals("评分功能上线   (您有2条未读消息)", shadowOf(n).getContentTitle().toString());
		assertOpensNotices(n);
		// leaving the main tabs cancels every alarm
		FrameActivity.stopServices(frame);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void commentAlarmStoresNewCommentsAndSetsTheUsersFlag() throws Exception {
		AppHost.login("13800138000", "123456");
		BeCommentDao dao = BeCommentDao.getInstance();
		dao.deleteAll(dao.findPage(0, 100));
		// Messages are emptied too, so the badge lit below can come only from the new comments.
		MessageDataDao.getInstance().deleteAll(MessageDataDao.getInstance().findPage(0, 100));
		openFrame();

		fireAlarm(BeCommentService.class);
		AppHost.waitFor(() -> notices.size() > 0, 20000);
		BeCommentEntity newest = dao.findPage(0, 100).get(0);
		Notification n = notices.getAllNotifications().get(0);
		assertEquals("您有来自" + newest.user_nick_name + "的评论信息", shadowOf(n).getContentTitle().toString());
		assertEquals(newest.content, shadowOf(n).getContentText().toString());
		assertOpensNotices(n);
		// the flag the service wrote is the one the main tabs read for this user, and only for them
		assertEquals(2130837627, badge(openFrame()));
		// The same application means startBackend does not reset here, only the logged-in user
		// changes. This second account has its own messages cleared, so an unlit badge shows the
		// comment flag belongs to the first user only.
		AppHost.login("13800138001", "123456");
		MessageDataDao.getInstance().deleteAll(MessageDataDao.getInstance().findPage(0, 100));
		assertEquals(2130837626, badge(openFrame()));
	}

	@Test
	public void syncAlarmUploadsPendingRecordsAndMarksThemSynced() throws Exception {
		// Builds an 11-digit number from 137 plus the last 8 decimal digits of nanoTime,
		// zero-padded. For example, a value ending 00012345 gives 13700012345. The fresh account
		// starts with no server records.
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		AppHost.registerUser(phone);
		AppHost.login(phone, "123456");
		VideoEntity video = new VideoEntity();
		video.video_id = 1011;
		video.book_id = 1;
		video.question_id = 101;
		// Stores four pending records locally: two collections (video 1011 and book question 102),
		// one learning record and one browse record.
		CollectionDao.getInstance().addVideoCollection(video);
		CollectionDao.getInstance().addBookCollection("第2题", 102, 1, 0, null);
		LearningRecordDao.getInstance().addVideoRecord(video);
		BrowseRecordDao.getInstance().addBrowseRecord("第1题", 101, 1, 0, null);
		openFrame();

		fireAlarm(DataSynService.class);
		// The learning record's pending list is asserted only afterwards, on the assumption that
		// the same sync has also sent it.
		AppHost.waitFor(() -> CollectionDao.getInstance().findPendingAdds().isEmpty()
				&& BrowseRecordDao.getInstance().findPendingAdds().isEmpty(), 20000);
		assertTrue(LearningRecordDao.getInstance().findPendingAdds().isEmpty());
		List<CollectionEntity> held = GetCollectionData.getCollectionData(app, Integer.MAX_VALUE).getData();
		// Both collections reached the server.
		assertEquals(2, held.size());
		assertEquals(1011, GetLearningRecordData.getLearningRecordData(app, Integer.MAX_VALUE).getData().get(0).video_id);
		assertEquals(101, GetViewRecordData.getViewRecordData(app, 1, Integer.MAX_VALUE).getData().get(0).question_id);

		// a collection taken back locally is removed on the next sync
		CollectionEntity question = CollectionDao.getInstance().findFirst(
				Selector.from(CollectionEntity.class).where("type", "=", 2).and("object_id", "=", 102).and("user_id", "=", OwnApplication.getLoginUserId()));
		// A sync has given the row a server collection id and marked it synced.
		assertTrue(question.collection_id != 0 && question.synchroedStatus == CollectionEntity.SYNSTATUS_YES);
		// Marks the row as deleted and unsynced, the state the next sync has to push.
		question.status = CollectionEntity.STATUS_DEL;
		question.synchroedStatus = CollectionEntity.SYNSTATUS_NO;
		CollectionDao.getInstance().saveOrUpdate(question);
		fireAlarm(DataSynService.class);
		// Waits until only one local collection row is left, meaning the deleted one was removed
		// after the sync.
		AppHost.waitFor(() -> CollectionDao.getInstance().findPage(0, 10).size() == 1, 20000);
		held = GetCollectionData.getCollectionData(app, Integer.MAX_VALUE).getData();
		assertEquals(1, held.size());
		assertFalse(held.get(0).object_id == question.object_id);
	}

	private static FrameActivity openFrame() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		// Waits for the requests and alarm setup FrameActivity starts while it opens.
		AppHost.settle();
		return frame;
	}

	private static int badge(FrameActivity frame) {
		// Compares drawables by the resource id the background of R.id.me was created from.
		return shadowOf(frame.findViewById(R.id.me).getBackground()).getCreatedFromResId();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the repeating alarm scheduled for this service, as the alarm manager does. */
	private void fireAlarm(Class<?> service) throws Exception {
		// Finds the alarm by the component class of its saved intent and fires only the first
		// match.
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(service.getName())) {
				// Sending queues a startService, which Robolectric only records, so
				// runStartedServices then runs the service.
				alarm.operation.send();
				AppHost.runStartedServices();
				return;
			}
		}
		throw new AssertionError("no alarm for " + service);
	}

	private void assertOpensNotices(Notification n) throws Exception {
		n.contentIntent.send();
		// The start is recorded on the application and consumed here.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MeNoticeMainActivity.class.getName(), opened.getComponent().getClassName());
	}
}
