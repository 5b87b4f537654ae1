/*
 * Drives the app the way a device would, so tests can go through its real screens, requests and
 * services. startBackend mounts shared storage, starts BackendStandIn and, once per Robolectric
 * application, nulls the static singletons an earlier test filled. login and registerUser use the
 * app's own login screen or register requests. next, settle and waitFor move to the next started
 * activity and pump the main looper and any queued services. The app counts as idle when
 * ServiceRequestManager's pending-request map is empty. Most helpers end with settle, so callers
 * can assert right after them; every failure surfaces as an AssertionError.
 */
package com.pelbelor.qiaokao.aphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.oauth.TokenCache;
import backend.BackendStandIn;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import de.greenrobot.event.EventBus;
import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.activity.home.LoginActivity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.poc.api.GetValidateCode;
import com.pelbelor.qiaokao.aphone.poc.api.SubmitRegisterUser;
import com.pelbelor.qiaokao.aphone.poc.api.ValidateMsgCode;
import zhl.common.datadroid.requestmanager.ServiceRequestManager;

/**
 * The host's part for the tests and the start command: the backend stand-in, the launcher entry,
 * and the services that Android would run (Robolectric only records startService calls).
 */
public final class AppHost {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private AppHost() {
	}

	/**
	 * Starts the backend stand-in once and, at a test's first call, drops what an earlier test left
	 * in the app's process-wide singletons (a device starts each run in a new process).
	 */
	public static void startBackend() {
		// the device's shared storage is mounted, as on a phone (Robolectric starts with it removed)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BackendStandIn.start();
		// Robolectric gives each test a new application, so this identity check lets the reset run
		// at most once per test. For example, registerUser and then login in one test both call
		// startBackend. The second call sees the same application and skips the reset, so the user
		// it has just logged in stays in TokenCache.
		if (resetFor != RuntimeEnvironment.getApplication()) {
			resetFor = RuntimeEnvironment.getApplication();
			FragmentNavigator.clearCache();
			// The field names must match the declared static fields exactly. A renamed field fails
			// in setStatic with NoSuchFieldException, wrapped in an AssertionError.
			setStatic(EventBus.class, "defaultInstance", null);
			setStatic(ServiceRequestManager.class, "instance", null);
			setStatic(TokenCache.class, "currentUser", null);
			// The boxed Long is unboxed by Field.set, so this works only while loginUserId is a
			// long or Long field. Any other type throws IllegalArgumentException, which is not
			// caught below.
			setStatic(TokenCache.class, "loginUserId", 0L);
		}
	}

	/** The application (one per test) for which the singletons were last reset. */
	private static Object resetFor;

	/**
	 * setAccessible lets the write go through whatever access modifier the field has. A missing
	 * field or a refused access becomes an AssertionError, so the test stops at once.
	 */
	private static void setStatic(Class<?> cls, String name, Object value) {
		try {
			Field field = cls.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity class that the manifest registers as MAIN/LAUNCHER. */
	public static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
		// setPackage keeps the query to this app's own activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The first match is taken. If the manifest has no launcher entry, get(0) throws
		// IndexOutOfBoundsException.
		return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
	}

	/** Logs in through the app's own login screen, as a user does, and waits for the whole chain. */
	public static void login(String phone, String password) {
		// Runs before the login screen is built, so the singletons it uses are fresh for this
		// test.
		startBackend();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.button_Login).performClick();
		settle();
		// Checked only after settle, so a rejected password ends here as an AssertionError.
		// changePasswordThenOnlyTheNewOneLogsIn relies on this through assertThrows.
		if (!OwnApplication.isLoggedIn()) {
			throw new AssertionError("login failed");
		}
	}

	/**
	 * Registers a new account (password 123456) through the app's own register requests, with the
	 * code from the stand-in's SMS log.
	 */
	public static void registerUser(String phone) {
		startBackend();
		Context app = RuntimeEnvironment.getApplication();
		try {
			UserEntity user = new UserEntity();
			user.phone = phone;
			user.requestType = 1;
			// Asks the backend to send a code. lastSmsCode can read it only after this call, so
			// the two steps must stay in this order.
			GetValidateCode.getValidateCode(app, user);
			user.code = BackendStandIn.lastSmsCode(phone);
			// The uid returned by the code check becomes the user_id that the submit request
			// carries.
			user.user_id = ValidateMsgCode.buildValidateMsgCodeRequest(app, phone, "", user.code, 1).getData().uid;
			// Every caller logs the new account in with this password.
			user.password = "123456";
			user.nick_name = "新同学";
			user.school_id = 1;
			user.school_name = "北京第一中学";
			user.school_type = 3;
			user.province_code = "110000";
			user.province_name = "北京市";
			user.city_code = "110100";
			user.city_name = "北京市";
			user.area_code = "110108";
			user.area_name = "海淀区";
			user.grade_id = 7;
			// Both a non-success reply and an HttpException from any of the three requests end as
			// an AssertionError.
			if (!SubmitRegisterUser.submitRegisterUser(app, user).isSuccess()) {
				throw new AssertionError("register failed");
			}
		} catch (HttpException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that the given one started last, as Android would. */
	public static Activity next(Activity from) {
		// getNextStartedActivity consumes the recorded start. Calling next twice for one start
		// gives null, and the next line then throws NullPointerException. The intent must name an
		// explicit component.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// Built with the started intent so its extras reach onCreate. setup runs create, start
			// and resume.
			Activity next = Robolectric.buildActivity(cls, intent).setup().get();
			// Lets requests that the new screen fired in its lifecycle finish before the caller
			// looks at it.
			settle();
			return next;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper, started services and the request worker until nothing is pending. */
	public static void settle() {
		// Allows up to 20 seconds. waitFor adds its own check that no started service is still
		// queued.
		waitFor(() -> pendingRequests() == 0, 20000);
	}

	/** Runs the main looper and started services until the condition holds; fails after the timeout. */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) {
		// The deadline uses wall-clock time because the requests run on real threads, while
		// idleFor moves only Robolectric's looper clock.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Services run first, so work they post to the main looper is run by the idle that
			// follows.
			runStartedServices();
			// Advances the looper clock by 10 ms, running any delayed message due within that
			// span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// Returns only after one more full idle and a second check. Callbacks posted as the
			// work finished therefore run too, and if they start new work the condition fails and
			// the loop goes on. For example, a request leaves the map and its result is posted.
			// The idle delivers it, and if the handler fires another request, the recheck fails.
			if (condition.getAsBoolean() && !hasStartedServices()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.getAsBoolean()) {
					return;
				}
			}
			// The deadline is checked after each pass, so even a timeout of 0 runs one full pass
			// before failing.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A real sleep gives the background request threads time to progress between
				// passes.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static boolean hasStartedServices() {
		// peek leaves the queued intent in place, unlike the get in runStartedServices.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
	}

	/** Creates and starts each service that the app asked for, as Android would. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent intent;
		// getNextStartedService consumes each intent, so the loop drains the queue. That includes
		// services started by a service while the loop is running.
		while ((intent = app.getNextStartedService()) != null) {
			ComponentName component = intent.getComponent();
			if (component == null) {
				// An implicit intent is resolved through the package manager. If no service
				// matches, info is null and the next line throws NullPointerException.
				ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
				component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
			}
			try {
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
				// Each intent gets a new instance, created and then given one start command with
				// flags 0 and startId 1.
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static int pendingRequests() {
		try {
			Field instance = ServiceRequestManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			Object manager = instance.get(null);
			// No manager has been built since the reset, so no request can be pending.
			if (manager == null) {
				return 0;
			}
			// The map is declared on the superclass of the manager's runtime class. If that
			// hierarchy changes, the lookup throws NoSuchFieldException, which becomes an
			// AssertionError.
			Field pending = manager.getClass().getSuperclass().getDeclaredField("pendingRequests");
			pending.setAccessible(true);
			return ((Map<?, ?>) pending.get(manager)).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger dragged down the view, then lifted, as a pull to refresh. */
	public static void pullDown(View view) {
		// Every event shares this one timestamp for both down time and event time.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
		// Moves from y=150 to y=450 in 10-pixel steps: 31 MOVE events, for a 300-pixel drag at a
		// fixed x of 100.
		for (int y = 150; y <= 450; y += 10) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
		// Waits for the refresh requests the drag triggered.
		settle();
	}

	/** The texts that the shown views hold, in screen order. */
	public static String shownTexts(View root) {
		StringBuilder out = new StringBuilder();
		// Each non-empty text is followed by a newline, so callers search the result with
		// contains.
		collect(root, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped as a whole.
		if (!v.isShown()) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their labels and typed text are included.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			// Walks depth first, parent before children and children in index order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
