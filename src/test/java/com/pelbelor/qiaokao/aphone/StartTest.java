/*
 * Checks the logged-out launcher: the launcher entry is HomeActivity, it shows the login and
 * register buttons, login starts LoginActivity, and only a second back press closes it.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.LoginActivity;

/** J01: the launcher screen of a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsLoginAndRegisterAndBackTwiceExits() throws Exception {
		AppHost.startBackend();
		// Taken from AppHost rather than named here, so a changed launcher fails the test.
		Class<? extends Activity> launcher = AppHost.launcherActivity();
		assertEquals(HomeActivity.class, launcher);
		Activity home = Robolectric.buildActivity(launcher).setup().get();
		// Settling lets start-up work finish before visibility is checked.
		AppHost.settle();

		View login = home.findViewById(R.id.button_Login);
		assertTrue(login.isShown());
		assertTrue(home.findViewById(R.id.button_Regist).isShown());

		login.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Only ACTION_UP events are sent. The first leaves the screen open and the second finishes
		// it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
