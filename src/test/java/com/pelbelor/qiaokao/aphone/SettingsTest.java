/*
 * Covers the "me" tab's settings, update check, APK download, skins, help page and update alarm,
 * each from a FrameActivity that openMeTab opens fresh. Robolectric's started-activity queue is
 * consumed as it is read. So openSettings takes the prompt that the screen's own check starts, and
 * a later read then sees the one from the manual check. Update state lives in the preference
 * KEY_IS_APK_UPDATE. The tests read it with the opposite default, so only a stored value passes.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.center.ApkUpdateActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeSettingActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeSkinChooseActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeSkinDeleteActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.download.DownloadInfo;
import com.pelbelor.qiaokao.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;

/** J17 settings and update check, J19 APK download, J20 skins, J21 help, J37 update alarm (all from the "me" tab). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Kept so leaveApp can run the tab activity through its closing lifecycle.
	 */
	private ActivityController<FrameActivity> tabs;
	private Activity frame;

	@Before
	public void openMeTab() {
		// Logging in first makes the launcher start the main tabs at once.
		AppHost.login("13800138000", "123456");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Robolectric does not launch a started activity itself, so the tabs are built from the
		// intent the launcher queued.
		tabs = Robolectric.buildActivity(FrameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		frame = tabs.get();
		frame.findViewById(R.id.me).performClick();
		// Settling lets the "me" tab finish loading before its rows are tapped.
		AppHost.settle();
	}

	@After
	public void leaveApp() {
		tabs.pause().stop().destroy();
	}

	/**
	 * Taps a row on the "me" tab and builds whatever activity that tap started.
	 */
	private Activity openFromMe(int row) {
		frame.findViewById(row).performClick();
		return AppHost.next(frame);
	}

	/** Settings, after its own check on opening (which already prompts) has been seen. */
	private Activity openSettings() {
		Activity setting = openFromMe(R.id.rl_settings);
		// getNextStartedActivity removes the automatic prompt from the queue, so the next read
		// finds only what a later tap starts.
		assertEquals(ApkUpdateActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		return setting;
	}

	private static String texts(Activity activity) {
		return AppHost.shownTexts(activity.getWindow().getDecorView());
	}

	@Test
	public void settingsShowVersionAndManualCheckFindsNewerApk() {
		Activity setting = openSettings();
		assertEquals(MeSettingActivity.class, setting.getClass());
		assertTrue(texts(setting).contains("当前版本 1.0"));
		setting.findViewById(R.id.setting_apk_update_layout).performClick();
		AppHost.settle();
		// The manual check marks the update row with a badge, and the prompt it starts shows the
		// newer version.
		assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_apk_update_badge).getVisibility());
		Activity update = AppHost.next(setting);
		assertTrue(texts(update).contains("新版本：1.1"));
		setting.findViewById(R.id.setting_rate).performClick();
		// Rating opens the market details URI for the app's own package.
		assertEquals("market://details?id=com.pelbelor.qiaokao.aphone", shadowOf(setting).getNextStartedActivity().getDataString());
	}

	@Test
	public void apkDownloadShowsProgressThenInstaller() {
		Activity setting = openFromMe(R.id.rl_settings);
		// Here the queued prompt is taken directly as the update screen, since openFromMe leaves
		// it in the queue.
		Activity update = AppHost.next(setting);
		update.findViewById(R.id.button_download).performClick();
		// Idling runs the posted work that shows the progress dialog before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The download runs in the background, so the test waits up to 20 s for the installer
		// intent.
		AppHost.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null, 20000);
		Intent installer = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		ApkVersionInfoEntity version = (ApkVersionInfoEntity) update.getIntent().getSerializableExtra("apkEntity");
		// The saved file must be exactly the size the version entity announced.
		assertEquals(version.size, new File(installer.getData().getPath()).length());
		assertTrue(((TextView) progress.findViewById(R.id.statusText)).getText().toString().startsWith("已下载("));
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
		// Read with default true, so this passes only if the finished download stored false.
		assertFalse(PreferenceUtil.loadBoolean(update, "KEY_IS_APK_UPDATE", true));
	}

	@Test
	public void apkDownloadStopsAfterThreeFailures() {
		ApkVersionInfoEntity version = new ApkVersionInfoEntity();
		version.version_name = "1.1";
		// An address whose download the test expects to fail.
		version.app_url = "http://backend.example/file/apk/gone.apk";
		List<DownloadInfo> list = ApkUpdateService.buildDownloadList(version);
		ApkUpdateActivity.start(frame, version, list);
		Activity update = AppHost.next(frame);
		update.findViewById(R.id.button_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		TextView action = (TextView) progress.findViewById(R.id.actionButton);
		// Each failure is retried until the button turns into the retry label, up to 20 s.
		AppHost.waitFor(() -> "重试".equals(action.getText().toString()), 20000);
		assertEquals("下载失败，请重试", ((TextView) progress.findViewById(R.id.statusText)).getText().toString());
		// Three attempts are counted on the single list entry before the dialog gives up.
		assertEquals(3, list.get(0).getFailureCount());
		progress.findViewById(R.id.cancel_button).performClick();
		// Cancelling after the failures must start no installer.
		assertTrue(shadowOf(update).getNextStartedActivity() == null);
	}

	@Test
	public void updateAlarmFlagsUpdateAndShowsPrompt() throws Exception {
		// Read with default true, so the flag must already be stored false before the alarm fires.
		assertFalse(PreferenceUtil.loadBoolean(frame, "KEY_IS_APK_UPDATE", true));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) frame.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			PendingIntent operation = alarm.operation;
			// Only alarms aimed at ApkUpdateService are fired. Sending the PendingIntent starts
			// the service as the alarm would.
			if (shadowOf(operation).getSavedIntent().getComponent().getClassName().equals(ApkUpdateService.class.getName())) {
				operation.send();
			}
		}
		// The prompt is started from the application context, so the test waits on the
		// application's queue, up to 20 s.
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
		Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Now read with default false, so the service must have stored true.
		assertTrue(PreferenceUtil.loadBoolean(frame, "KEY_IS_APK_UPDATE", false));
		Activity update = Robolectric.buildActivity(ApkUpdateActivity.class, prompt).setup().get();
		assertTrue(texts(update).contains("新版本：1.1"));
	}

	@Test
	public void skinScreensOpen() {
		Activity setting = openSettings();
		setting.findViewById(R.id.setting_skin_choose_layout).performClick();
		Activity choose = AppHost.next(setting);
		assertEquals(MeSkinChooseActivity.class, choose.getClass());
		// The skin grid shows three entries, and its delete button opens the delete screen.
		assertEquals(3, ((GridView) choose.findViewById(R.id.skin_choose)).getAdapter().getCount());
		choose.findViewById(R.id.skin_choose_delete_button).performClick();
		assertEquals(MeSkinDeleteActivity.class, AppHost.next(choose).getClass());
	}

	@Test
	public void helpPageOpensInWebView() {
		Activity help = openFromMe(R.id.rl_advertise);
		assertEquals(AdvertiseActivity.class, help.getClass());
		assertTrue(texts(help).contains("帮助"));
		// The help row loads its page into the WebView, checked through the shadow's last loaded
		// URL.
		assertEquals("http://pages.example/help.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
