/*
 * Each test registers a fresh account, logs it in and goes from HomeActivity through FrameActivity
 * to the "me" tab and then the profile screen. It drives one profile job there and checks the
 * screen and, after a new login, what the server kept. A lifecycle callback records every activity
 * created during a test, so @After can destroy them all. MediaStoreStandIn answers the app's
 * provider call for the camera output with a content Uri backed by a real file, through
 * ShadowContentResolver stream suppliers. answerCrop then plays the crop activity's part.
 */
package com.pelbelor.qiaokao.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import backend.BackendStandIn;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.fragment.dialog.MeFragment;

/** J08-J11, J18: the profile jobs from the "me" tab, each on a fresh account of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Static, so it keeps counting across the tests of one JVM and each freshUser gets a distinct
	 * number.
	 */
	private static int accounts;

	private final List<Activity> opened = new ArrayList<Activity>();

	/** Activities of one test are destroyed after it, as Android would, so none stays on the event bus. */
	@Before
	public void trackActivities() {
		// The callback is registered on the current test's application, so it sees only this
		// test's activities.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				opened.add(a);
			}

			public void onActivityDestroyed(Activity a) {
				opened.remove(a);
			}

			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		});
	}

	@After
	public void destroyActivities() {
		// Iterates over a copy, because each destroy calls onActivityDestroyed, which removes the
		// activity from opened during the loop.
		for (Activity a : new ArrayList<Activity>(opened)) {
			ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
		}
	}

	/** The device's media store for the camera and the album: the file of a capture intent (targetSdk 19) gets a content Uri that opens it. */
	public static class MediaStoreStandIn extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// The second argument is used as a file path, and the method name is ignored.
			final File file = new File(path);
			// Each call gets a new Uri under the images content Uri, numbered by an incrementing
			// counter. The first call ends in /1, the next in /2.
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(++scanned)).build();
			ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
			// Opening the Uri for writing or reading opens the file each time, so the picture the
			// test writes into it is what the app reads back.
			resolver.registerOutputStreamSupplier(uri, opening(() -> new FileOutputStream(file)));
			resolver.registerInputStreamSupplier(uri, opening(() -> new FileInputStream(file)));
			Bundle out = new Bundle();
			// The caller receives the Uri in a Bundle under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, uri);
			return out;
		}

		/**
		 * The counter belongs to this provider instance.
		 */
		private int scanned;

		/**
		 * Adapts a Callable that can throw checked exceptions into a Supplier, wrapping any
		 * failure in an IllegalStateException.
		 */
		private static <T> Supplier<T> opening(Callable<T> open) {
			return () -> {
				try {
					return open.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			};
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		/**
		 * Reports the same type for every Uri.
		 */
		public String getType(Uri u) { return "image/jpeg"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Registers a new account through the app's register requests and logs it in. */
	private static String freshUser() {
		// Four zero-padded digits after 1370808, so the first account is 13708080001. The
		// changePhone test reuses those last four digits.
		String phone = String.format("1370808%04d", ++accounts);
		AppHost.registerUser(phone);
		AppHost.login(phone, "123456");
		return phone;
	}

	/** FrameActivity, its "me" tab, as the user taps it. */
	private static MeFragment meTab(FrameActivity frame) {
		frame.findViewById(R.id.me).performClick();
		AppHost.settle();
		// The tag must match the one FrameActivity uses for this fragment. If it does not, this
		// returns null and the caller fails on first use.
		return (MeFragment) frame.getSupportFragmentManager().findFragmentByTag("MeMainFragment");
	}

	/** From the launcher to the "me" tab: HomeActivity, FrameActivity, then the tab button. */
	private static MeFragment openMe() {
		return meTab((FrameActivity) AppHost.next(Robolectric.buildActivity(HomeActivity.class).setup().get()));
	}

	/** The user row of the "me" tab opens the profile screen. */
	private static Activity openProfile(MeFragment me) {
		me.getView().findViewById(R.id.user_info_layout).performClick();
		// The fragment starts the profile through its activity, so the start is read from that
		// activity.
		return AppHost.next(me.getActivity());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the row, then types the password into the check dialog it opens and confirms it. */
	private static Dialog checkPassword(Activity profile, int row, String password) {
		profile.findViewById(row).performClick();
		AppHost.settle();
		// The check dialog is the latest one after the click and settle.
		return confirm(ShadowDialog.getLatestDialog(), password);
	}

	private static Dialog confirm(Dialog check, String password) {
		((EditText) check.findViewById(R.id.password_input)).setText(password);
		check.findViewById(R.id.confirm_button).performClick();
		AppHost.settle();
		// Returns the same dialog, so a test can type into it again after a refused check.
		return check;
	}

	private static void editNickname(Activity profile, String name) {
		profile.findViewById(R.id.nickNameLayout).performClick();
		Activity edit = AppHost.next(profile);
		((EditText) edit.findViewById(R.id.edit_input)).setText(name);
		edit.findViewById(R.id.update_userinfo_confirm).performClick();
		AppHost.settle();
	}

	@Test
	public void editNicknameSexSchoolAndGradeReachServerAndProfile() {
		freshUser();
		MeFragment me = openMe();
		Activity profile = openProfile(me);
		editNickname(profile, "数");
		// A one-character nickname is refused with the length tip.
		assertEquals(profile.getString(R.string.tip_nick_name_length_error), ShadowToast.getTextOfLatestToast());
		editNickname(profile, "数学小王子");
		assertEquals("数学小王子", text(profile, R.id.nickNameText));

		profile.findViewById(R.id.sexLayout).performClick();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_male).performClick();
		AppHost.settle();
		assertEquals(profile.getString(R.string.sex_male), text(profile, R.id.sexText));
		// The "me" tab already shows the new nickname without being reopened.
		assertEquals("数学小王子", ((TextView) me.getView().findViewById(R.id.tv_nickname)).getText().toString());

		profile.findViewById(R.id.schoolLayout).performClick();
		Activity search = AppHost.next(profile);
		((EditText) search.findViewById(R.id.school_search_input)).setText("上海实验中学");
		search.findViewById(R.id.school_search_search).performClick();
		AppHost.settle();
		ListView found = (ListView) search.findViewById(R.id.search_list);
		// Builds the first result's view directly from the adapter, so the click does not depend
		// on the list having laid out its rows.
		found.getAdapter().getView(0, null, found).findViewById(R.id.item_school_action).performClick();
		AppHost.settle();
		assertEquals("上海实验中学", text(profile, R.id.schoolText));

		profile.findViewById(R.id.gradeLayout).performClick();
		AppHost.next(profile).findViewById(R.id.senior_one_layout).performClick();
		AppHost.settle();
		assertEquals("高一", text(profile, R.id.gradeText));

		// A new login reloads the user from the server, so the values compared below are the ones
		// it kept.
		AppHost.login(OwnApplication.getLoginUser().phone, "123456");
		UserEntity kept = OwnApplication.getLoginUser();
		// sex 1 and grade 10 are what this test asserts the male choice and the senior one choice
		// save.
		assertEquals("数学小王子|1|上海实验中学|10", kept.nick_name + "|" + kept.sex + "|" + kept.school_name + "|" + kept.grade_id);
	}

	/** The screen turns while the sex picker is open: the picker comes back with its two choices. */
	@Test
	public void sexPickerComesBackWhenTheScreenTurns() {
		freshUser();
		Activity shown = openProfile(openMe());
		// The activity that next returns has no controller to recreate it, so a second one is
		// built for the same intent and driven instead.
		ActivityController<? extends Activity> profile = Robolectric.buildActivity(shown.getClass(), shown.getIntent()).setup();
		profile.get().findViewById(R.id.sexLayout).performClick();
		AppHost.settle();
		// Destroys the activity and builds it again from its saved state, as when the screen
		// turns.
		profile.recreate();
		AppHost.settle();
		// The latest dialog after the recreate must be the restored picker.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertTrue(picker.findViewById(R.id.radio_male).isShown() && picker.findViewById(R.id.radio_female).isShown());
	}

	@Test
	public void avatarFromCameraAndAlbumIsCroppedAndUploaded() throws Exception {
		// Registered under MediaStore.AUTHORITY so the app's media store call reaches
		// MediaStoreStandIn.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		freshUser();
		MeFragment me = openMe();
		Activity profile = openProfile(me);
		long before = OwnApplication.getLoginUser().avatar_id;

		profile.findViewById(R.id.avatarLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ctCamera).performClick();
		Intent camera = shadowOf(profile).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The Uri the provider returned for the capture file.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 400 x 300 blue JPEG into that file, standing in for the camera's picture.
		Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		try (OutputStream out = profile.getContentResolver().openOutputStream(photo)) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result carries no data intent.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		answerCrop(profile);
		long fromCamera = OwnApplication.getLoginUser().avatar_id;
		assertTrue(fromCamera != before);

		profile.findViewById(R.id.avatarLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ctAlbum).performClick();
		Intent album = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// The album result points at the same photo Uri.
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
		answerCrop(profile);
		long fromAlbum = OwnApplication.getLoginUser().avatar_id;
		assertTrue(fromAlbum != fromCamera);
		// The profile now shows a bitmap 120 pixels wide.
		assertEquals(120, shownBitmap(profile.findViewById(R.id.avatarImage)).getWidth());
		View meAvatar = me.getView().findViewById(R.id.iv_avatar);
		// The "me" tab loads its avatar asynchronously. Its view tag holds the avatar id once that
		// load has run.
		AppHost.waitFor(() -> Long.valueOf(fromAlbum).equals(meAvatar.getTag()), 20000);
		assertNotNull(shownBitmap(meAvatar));

		// A new login confirms the server kept the album avatar.
		AppHost.login(OwnApplication.getLoginUser().phone, "123456");
		assertEquals(fromAlbum, OwnApplication.getLoginUser().avatar_id);
	}

	private static Bitmap shownBitmap(View image) {
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	/** The crop activity answers with the picture it was given, cut to the asked size, in "data". */
	private static void answerCrop(Activity profile) throws IOException {
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Reads the picture back through the Uri the crop intent carries.
		Bitmap picture = BitmapFactory.decodeStream(profile.getContentResolver().openInputStream(crop.getData()));
		// Scales the picture to the outputX and outputY extras of the crop intent. A missing extra
		// gives 0, and createScaledBitmap then throws IllegalArgumentException.
		Bitmap cut = Bitmap.createScaledBitmap(picture, crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
		// The cropped picture is returned as a Bitmap in the "data" extra.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
		AppHost.settle();
		assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePhoneAfterPasswordCheckWithSmsCode() {
		String old = freshUser();
		Activity profile = openProfile(openMe());
		// The password check must pass before the phone screen starts.
		checkPassword(profile, R.id.phoneLayout, "123456");
		Activity tel = AppHost.next(profile);
		// Keeps the last four digits and swaps the prefix, so 13708080003 becomes 13709090003.
		String phone = "1370909" + old.substring(7);
		((EditText) tel.findViewById(R.id.edit_input)).setText(phone);
		tel.findViewById(R.id.submit_button).performClick();
		AppHost.settle();
		Activity sms = AppHost.next(tel);
		((EditText) sms.findViewById(R.id.edit_input)).setText(BackendStandIn.lastSmsCode(phone));
		sms.findViewById(R.id.update_pwd_submit_button).performClick();
		AppHost.settle();
		// Both the phone and code screens close after a successful change.
		assertTrue(sms.isFinishing() && tel.isFinishing());
		assertEquals(phone, text(profile, R.id.phoneText));

		AppHost.login(phone, "123456");
		assertEquals(phone, OwnApplication.getLoginUser().phone);
	}

	@Test
	public void changePasswordThenOnlyTheNewOneLogsIn() {
		String phone = freshUser();
		Activity profile = openProfile(openMe());
		// An empty password is refused before any request is sent.
		Dialog check = checkPassword(profile, R.id.passwordLayout, "");
		assertEquals(profile.getString(R.string.cannot_null), ShadowToast.getTextOfLatestToast());
		confirm(check, "654321");
		assertEquals(profile.getString(R.string.tip_password_check_fail), ShadowToast.getTextOfLatestToast());
		// A wrong password starts no screen and leaves the dialog open for the next try.
		assertNull(shadowOf(profile).getNextStartedActivity());
		confirm(check, "123456");
		assertFalse(check.isShowing());
		Activity pwd = AppHost.next(profile);
		((EditText) pwd.findViewById(R.id.update_new_pwd_input)).setText("abc789");
		((EditText) pwd.findViewById(R.id.update_confirm_pwd_input)).setText("abc788");
		pwd.findViewById(R.id.update_pwd_submit_button).performClick();
		// The mismatch is found without waiting for any request, so no settle is needed before
		// this check.
		assertEquals(pwd.getString(R.string.input_pwd_not_match), ShadowToast.getTextOfLatestToast());
		((EditText) pwd.findViewById(R.id.update_confirm_pwd_input)).setText("abc789");
		pwd.findViewById(R.id.update_pwd_submit_button).performClick();
		AppHost.settle();
		assertTrue(pwd.isFinishing());

		// Clears the logged-in user on the device so the logins below start from a logged-out
		// state.
		OwnApplication.clearLoginUser(profile);
		// login throws an AssertionError when the old password no longer logs in.
		assertThrows(AssertionError.class, () -> AppHost.login(phone, "123456"));
		AppHost.login(phone, "abc789");
	}

	@Test
	public void logOffReturnsHomeLoggedOut() {
		freshUser();
		MeFragment me = openMe();
		Activity frame = me.getActivity();
		me.getView().findViewById(R.id.rl_settings).performClick();
		Activity settings = AppHost.next(frame);
		// On this screen the row with id setting_feedback_layout opens the confirm dialog that
		// logs off.
		settings.findViewById(R.id.setting_feedback_layout).performClick();
		AppHost.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		AppHost.settle();
		// Logging off finishes both the main tabs and the settings screen.
		assertTrue(frame.isFinishing() && settings.isFinishing());
		assertFalse(OwnApplication.isLoggedIn());
		// HomeActivity is started from the settings screen.
		Activity home = AppHost.next(settings);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(home.findViewById(R.id.button_Login).isShown());
	}
}
