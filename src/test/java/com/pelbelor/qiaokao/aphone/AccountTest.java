package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;

/** J02: log in with phone and password; then the launcher goes straight to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void loginKeepsUserAndLauncherOpensMainTabs() throws Exception {
		AppHost.login("13800138000", "123456");
		assertEquals("13800138000", OwnApplication.getLoginUser().phone);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Activity frame = AppHost.next(home);
		assertEquals(FrameActivity.class, frame.getClass());
	}
}
