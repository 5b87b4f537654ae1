/*
 * Robolectric tests that drive real activities. AppHost logs in or starts the backend, and
 * RegisterTest.register creates a fresh user and returns its FrameActivity. Results are read from
 * views, fragments, toasts and shadows. Work that follows a click is flushed with AppHost.settle()
 * before anything is asserted.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.LoginActivity;
import com.pelbelor.qiaokao.aphone.fragment.bookbuy.BookBuyFragment;
import com.pelbelor.qiaokao.aphone.fragment.dialog.MeFragment;
import com.pelbelor.qiaokao.aphone.fragment.store.StoreTrickTabFragment;

/** J02: log in with phone and password; J07: the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** Activities of earlier tests are never destroyed, so their screens' navigators would stay cached. */
	@Before
	public void forgetOldNavigators() {
		FragmentNavigator.clearCache();
	}

	@Test
	public void loginKeepsUserAndLauncherOpensMainTabs() throws Exception {
		// Logs in through AppHost; the stored login user must then carry the same phone.
		AppHost.login("13800138000", "123456");
		assertEquals("13800138000", OwnApplication.getLoginUser().phone);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// AppHost.next returns the activity that HomeActivity started; with a user logged in, that
		// must be FrameActivity.
		Activity frame = AppHost.next(home);
		assertEquals(FrameActivity.class, frame.getClass());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		AppHost.startBackend();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) login.findViewById(R.id.phone_edit);
		EditText password = (EditText) login.findViewById(R.id.password_edit);
		// The empty phone is checked first, so the password field is not looked at yet.
		phone.setText("");
		login.findViewById(R.id.button_Login).performClick();
		assertEquals(login.getString(R.string.input_wanning_name), ShadowToast.getTextOfLatestToast());
		phone.setText("13800138000");
		login.findViewById(R.id.button_Login).performClick();
		// The password field was never filled, so this click stops at the password check.
		assertEquals(login.getString(R.string.pwd_null_alert), ShadowToast.getTextOfLatestToast());

		password.setText("654321");
		login.findViewById(R.id.button_Login).performClick();
		// The wrong password is checked by the backend, so work must settle before the toast is
		// read. The login screen must stay open afterwards.
		AppHost.settle();
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void mainTabsOpenTheirPagesAndMeShowsBadgeForNewMessages() {
		// Registers a new user and lands on the main frame, where the store tab is shown first.
		Activity frame = RegisterTest.register("13912340003", "pass03");
		View me = frame.findViewById(R.id.me);
		assertEquals(0x7f02007a, shadowOf(me.getBackground()).getCreatedFromResId());
		android.support.v4.app.FragmentManager fm = ((FrameActivity) frame).getSupportFragmentManager();
		assertTrue(fm.findFragmentById(0x7f070069) instanceof StoreTrickTabFragment);
		assertTrue(frame.findViewById(R.id.store).isSelected());
		// Each tab click replaces the fragment in the same container, which is then checked by its
		// class.
		frame.findViewById(R.id.book).performClick();
		AppHost.settle();
		assertTrue(fm.findFragmentById(0x7f070069) instanceof BookBuyFragment);
		frame.findViewById(R.id.me).performClick();
		AppHost.settle();
		assertTrue(fm.findFragmentById(0x7f070069) instanceof MeFragment);
		assertTrue(frame.findViewById(R.id.me).isSelected());
		// a key press reaches the views: Enter on the focused bag tab opens the bag
		frame.findViewById(R.id.book).requestFocusFromTouch();
		// Both key down and key up are sent, because a press made by key needs the full pair.
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppHost.settle();
		assertTrue(fm.findFragmentById(0x7f070069) instanceof BookBuyFragment);
		frame.findViewById(R.id.me).performClick();
		AppHost.settle();

		// the message poll's alarm fires: the new user's welcome message turns the "me" badge on
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(
				android.content.Context.ALARM_SERVICE));
		// Only alarms whose intent targets a class ending in MessageService are fired; other
		// alarms stay scheduled.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("MessageService")) {
				alarms.fireAlarm(alarm);
			}
		}
		// Polls for up to 10000 ms, because the poll's result arrives asynchronously.
		AppHost.waitFor(() -> shadowOf(me.getBackground()).getCreatedFromResId() == 0x7f02007b, 10000);
	}
}
