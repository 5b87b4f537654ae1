/*
 * Drives the sign-up, forgotten-password, school search and grade choice screens end to end under
 * Robolectric, against the backend that AppHost starts. register() is the shared path. It walks
 * from one activity to the next, each got through AppHost.next from the screen that opened it, and
 * the reset test reuses it to create the account first. The school and grade screens report a
 * choice as a SelectEvent on the default EventBus, which the Chooser subscriber records. tearDown
 * unregisters it so the process-wide bus keeps no subscriber from a finished test. A tap that
 * starts background work is followed by AppHost.settle before its result is read.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.ChooseGradeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.ForgetPwdActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.LoginActivity;
import com.pelbelor.qiaokao.aphone.activity.home.SchoolSearchActivity;
import com.pelbelor.qiaokao.aphone.b.Grade;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.SelectType;

import de.greenrobot.event.EventBus;

/** J03 register, J04 reset a forgotten password, J05 school search, J06 grade choice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/** Stands for the screen that waits for a school or grade choice. */
	public static class Chooser {
		/**
		 * Only the latest event is kept: each delivery overwrites it, so a test sees just the last
		 * choice made.
		 */
		SelectEvent last;

		/**
		 * The bus finds this method by its onEvent name prefix. The tests read last right after
		 * the tap, so they rely on the post reaching this method before performClick returns.
		 */
		public void onEventMainThread(SelectEvent event) {
			last = event;
		}
	}

	/**
	 * One instance per test, registered only by the tests that need the events.
	 */
	private final Chooser chooser = new Chooser();

	/** Activities of earlier tests are never destroyed, so their screens' navigators would stay cached. */
	@Before
	public void forgetOldNavigators() {
		FragmentNavigator.clearCache();
	}

	@After
	public void tearDown() {
		// The check is needed because only some tests register the chooser, and the bus is shared
		// by the whole process.
		if (EventBus.getDefault().isRegistered(chooser)) {
			EventBus.getDefault().unregister(chooser);
		}
	}

	/**
	 * Text watchers run during setText, but any request they start is finished only by a later
	 * AppHost.settle, which the caller adds where results are read.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Settling after the tap lets the requests and posted work it starts finish before the
		// caller looks at the screen.
		AppHost.settle();
	}

	private static void confirmDialog() {
		// Needs an AlertDialog from the step before; it presses the newest one's positive button.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
	}

	/** Registers through the launcher: phone, SMS code, nickname, school, grade, password twice; ends logged in on the main tabs. */
	static Activity register(String phone, String password) {
		// The backend must be up before the launcher is built, so its first requests have a
		// server.
		AppHost.startBackend();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.button_Regist).performClick();
		Activity register = AppHost.next(home);

		type(register, R.id.phone_edit, phone);
		// Submitting the phone number sends the SMS and disables the resend button with a 60 s
		// countdown. Waiting up to 3000 ms for the 59 s label proves the timer really ticks.
		click(register, R.id.title_bar_submit);
		Button resend = (Button) register.findViewById(R.id.resend_button);
		assertEquals("重新发送(60s)", resend.getText().toString());
		assertFalse(resend.isEnabled());
		AppHost.waitFor(() -> resend.getText().toString().equals("重新发送(59s)"), 3000);
		// Enters the code the backend recorded for this phone; the next submit moves on to the
		// profile step.
		type(register, R.id.verify_code_edit, BackendStandIn.lastSmsCode(phone));
		click(register, R.id.title_bar_submit);

		type(register, R.id.nickname_edit, "新同学");
		click(register, R.id.school_row);
		Activity school = AppHost.next(register);
		type(school, R.id.school_search_input, "北京第一");
		// Typing starts the search, and settling lets the results fill the list before its first
		// row is read.
		AppHost.settle();
		ListView list = (ListView) school.findViewById(R.id.search_list);
		// Tapping a row's action finishes the school screen at once. The register screen already
		// shows the name, with no settle in between.
		list.getChildAt(0).findViewById(R.id.item_school_action).performClick();
		assertTrue(school.isFinishing());
		assertEquals("北京第一中学", ((TextView) register.findViewById(R.id.school_text)).getText().toString());

		click(register, R.id.grade_row);
		Activity grade = AppHost.next(register);
		// The grade screen needs no settle: the tap alone fills the register screen's grade text.
		grade.findViewById(R.id.junior_two_layout).performClick();
		assertEquals("初二", ((TextView) register.findViewById(R.id.grade_text)).getText().toString());

		type(register, R.id.et_pwd, password);
		type(register, R.id.et_pwd_confirm, password);
		// Submitting the matching passwords shows a dialog that must be confirmed before the
		// account is made.
		click(register, R.id.title_bar_submit);
		confirmDialog();
		assertTrue(register.isFinishing());
		// Register starts the login screen, which finishes itself. The main tabs are then the next
		// activity started from home's queue, not login's.
		Activity login = AppHost.next(register);
		assertTrue(login instanceof LoginActivity);
		assertTrue(login.isFinishing());
		Activity frame = AppHost.next(home);
		assertTrue(frame instanceof FrameActivity);
		return frame;
	}

	@Test
	public void registerThroughSmsSchoolAndGradeThenLoggedIn() {
		register("13912340001", "pass01");
		assertEquals("13912340001", OwnApplication.getLoginUser().phone);
		assertEquals("新同学", OwnApplication.getLoginUser().nick_name);
		// 8 is the grade_id the test expects for the junior-two row that register() taps.
		assertEquals(8, OwnApplication.getLoginUser().grade_id);
	}

	@Test
	public void resetForgottenPasswordThenLogInWithIt() {
		// Registering first creates the account and leaves a logged-in user; a fresh launcher is
		// then built for the login path.
		register("13912340002", "oldpw1");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.button_Login).performClick();
		Activity login = AppHost.next(home);
		login.findViewById(R.id.forget_pwd_link).performClick();
		Activity forget = AppHost.next(login);

		type(forget, R.id.phone_edit, "13912340002");
		// link_out is the step button on every page. Here it sends the code and echoes the phone
		// in phone_hint.
		click(forget, R.id.link_out);
		assertEquals("13912340002", ((TextView) forget.findViewById(R.id.phone_hint)).getText().toString());
		type(forget, R.id.reset_skill_number, BackendStandIn.lastSmsCode("13912340002"));
		click(forget, R.id.link_out);
		type(forget, R.id.forget_new_password_edit, "newpw2");
		// Confirming with a different password only shows the pwd_not_equal toast and keeps the
		// screen open.
		type(forget, R.id.forget_password_confirm_edit, "newpw3");
		click(forget, R.id.link_out);
		assertEquals(forget.getString(R.string.pwd_not_equal), ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_password_confirm_edit, "newpw2");
		click(forget, R.id.link_out);
		confirmDialog();

		assertTrue(forget.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals("13912340002", OwnApplication.getLoginUser().phone);
		// Success finishes both the reset and login screens, and the tabs come from home's queue.
		assertTrue(AppHost.next(home) instanceof FrameActivity);
	}

	@Test
	public void schoolSearchLoadsMoreAndTakesAManualName() {
		AppHost.startBackend();
		// Registered before the screen is built, so the final choice is caught.
		EventBus.getDefault().register(chooser);
		Activity school = Robolectric.buildActivity(SchoolSearchActivity.class).setup().get();
		ListView list = (ListView) school.findViewById(R.id.search_list);
		type(school, R.id.school_search_input, "中学");
		AppHost.settle();
		// The adapter holds one row beyond the results, hence the minus one. The first batch is
		// 20. Selecting position 19, the last result, loads 4 more, giving 24.
		assertEquals(20, list.getAdapter().getCount() - 1);
		assertEquals("北京第一中学", ((TextView) list.getChildAt(0).findViewById(R.id.item_school_name)).getText().toString());
		list.setSelection(19);
		AppHost.settle();
		assertEquals(24, list.getAdapter().getCount() - 1);

		type(school, R.id.school_search_input, "星空学园");
		AppHost.settle();
		TextView title = (TextView) school.findViewById(R.id.school_search_result_title);
		// For a name with no match, the result title switches to the school_result_search string,
		// and tapping it opens manual entry prefilled with the typed text.
		assertEquals(school.getString(R.string.school_result_search), title.getText().toString());
		title.performClick();
		assertTrue(school.findViewById(R.id.school_search_keyword_layout).isShown());
		assertEquals("星空学园", ((TextView) school.findViewById(R.id.search_name)).getText().toString());
		// A name of only a space counts as empty, so confirming shows the toast and the screen
		// stays open.
		type(school, R.id.search_name, " ");
		school.findViewById(R.id.school_search_confirm).performClick();
		assertEquals("请填写您的学校名称", ShadowToast.getTextOfLatestToast());
		type(school, R.id.search_name, "星空学园");
		school.findViewById(R.id.school_search_confirm).performClick();
		assertTrue(school.isFinishing());
		assertEquals(SelectType.SCHOOL_SELECT, chooser.last.type);
		assertEquals("星空学园", ((SchoolEntity) chooser.last.data).name);
	}

	@Test
	public void chooseGradeTicksTheCurrentOneAndReturnsTheTapped() {
		EventBus.getDefault().register(chooser);
		// The selection extra carries the current grade's code, which decides which tick is shown.
		Intent intent = new Intent().putExtra("selection", Grade.junior_two.code);
		Activity grade = Robolectric.buildActivity(ChooseGradeActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, grade.findViewById(R.id.junior_two).getVisibility());
		assertEquals(View.INVISIBLE, grade.findViewById(R.id.senior_one).getVisibility());
		grade.findViewById(R.id.senior_one_layout).performClick();
		assertTrue(grade.isFinishing());
		assertEquals(SelectType.GRADE_SELECT, chooser.last.type);
		assertEquals(Grade.senior_one, chooser.last.data);
	}
}
