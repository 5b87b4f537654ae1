/*
 * Works as the app's global session store: static fields hold the context, the current user and
 * the login user id, and a private preferences file mirrors them so onCreate can restore them. The
 * user is stored as JSON together with its class name and rebuilt by reflection. Token reads and
 * writes go through TokenDao. authorize runs the OAuthClient login, records the user id and last
 * phone, then feeds a JSON envelope to the caller's BaseResult.
 */
package app.common.oauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONException;

import java.io.Serializable;

import zhl.common.utils.BaseResult;

/**
 * The application: holds the app context, the logged-in user and the login's user id (kept in
 * preferences, so a restart stays logged in) and gives the OAuth token kept by TokenDao.
 */
public class TokenCache extends Application {
	private static final String PREFS = "token_cache";
	/**
	 * prefs() dereferences this, so it must be set by onCreate or init before any preference or
	 * token call.
	 */
	private static Context context;
	private static Serializable currentUser;
	private static long loginUserId;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		SharedPreferences prefs = prefs();
		loginUserId = prefs.getLong("user_id", 0);
		try {
			// saveUser stores the class name. Without it the JSON is not read and currentUser
			// stays null.
			String cls = prefs.getString("user_class", null);
			if (cls != null) {
				currentUser = (Serializable) new Gson().fromJson(prefs.getString("user_json", null), Class.forName(cls));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static Context getContext() {
		return context;
	}

	public static void init(Activity activity) {
		if (context == null) {
			// Only fills a null context, so a context that is already set is never replaced.
			context = activity.getApplicationContext();
		}
	}

	/** Server clock offset; 0 = none, so no timestamp goes into the signatures. */
	public static long currentTime() {
		return 0;
	}

	public static Object getCurrentUser() {
		return currentUser;
	}

	public static void saveUser(Serializable user) {
		currentUser = user;
		// commit() writes synchronously, so the saved user is on disk before this returns.
		prefs().edit().putString("user_class", user.getClass().getName())
				.putString("user_json", new Gson().toJson(user)).commit();
	}

	public static void setLoginUser(Serializable user) {
		saveUser(user);
	}

	public static void clearLoginUser(Context ctx) {
		currentUser = null;
		loginUserId = 0;
		// The three user keys and the client's tokens are cleared together, so the next start
		// restores neither the user nor a token.
		prefs().edit().remove("user_class").remove("user_json").remove("user_id").commit();
		OAuthClient.getInstance(ctx).clearTokens(ctx);
	}

	public static boolean isLoggedIn() {
		// Only currentUser counts here; loginUserId and the stored token are not checked.
		return currentUser != null;
	}

	/** The logged-in user's id, 0 when logged out. */
	public static long getLoginUserId() {
		return loginUserId;
	}

	public static String getLastPhone() {
		// Gives an empty string until a successful authorize has stored a phone.
		return prefs().getString("last_phone", "");
	}

	/** The stored token, or null. */
	public static TokenEntity getToken() {
		try {
			// Reads the first row of the token table; setToken writes through replace.
			return TokenDao.getInstance(context).findFirst();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static TokenEntity getUserInfo() {
		return getToken();
	}

	public static void setToken(TokenEntity token) {
		try {
			TokenDao.getInstance(context).replace(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in through OAuthClient (cookie login, code, token); the result gets success, the
	 * message and data = whether the login passed.
	 */
	public static BaseResult authorize(Context ctx, String account, String password, BaseResult result, boolean flag) {
		ResultData<TokenEntity> r = OAuthClient.getInstance(ctx).login(account, password, result.getClientId(),
				result.getClientSecret());
		if (r.isSuccess()) {
			// Runs only on success; a failed login leaves the previous id and last phone in place.
			loginUserId = r.getData().user_id;
			prefs().edit().putLong("user_id", loginUserId).putString("last_phone", account).commit();
		}
		JsonObject json = new JsonObject();
		// A passed login gives code 0 and data true; a failed one gives code -1 and data false,
		// with the client's message in both cases.
		json.addProperty("code", r.isSuccess() ? 0 : -1);
		json.addProperty("message", r.getMessage());
		json.addProperty("data", r.isSuccess());
		try {
			result.onResponse(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
