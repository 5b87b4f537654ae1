// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.Map;

/**
 * Cookies kept in SharedPreferences across runs, keyed by domain and name. HttpUtils stores the
 * Set-Cookie headers it receives here and sends the matching cookies back.
 */
public class PreferencesCookieStore {
	private final SharedPreferences prefs;

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
	}

	/** Keeps the cookies of one Set-Cookie header received from host; Max-Age 0 removes one. */
	public synchronized void addCookies(String host, String setCookieHeader) {
		SharedPreferences.Editor editor = prefs.edit();
		for (HttpCookie cookie : HttpCookie.parse(setCookieHeader)) {
			String key = (cookie.getDomain() == null ? host : cookie.getDomain()) + ";" + cookie.getName();
			long maxAge = cookie.getMaxAge();
			if (maxAge == 0)
				editor.remove(key);
			else
				editor.putString(key, (maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000) + ";"
						+ cookie.getName() + "=" + cookie.getValue());
		}
		editor.apply();
	}

	/** The Cookie header value for a request to host, or null when no unexpired cookie matches. */
	public synchronized String getCookieHeader(String host) {
		StringBuilder header = new StringBuilder();
		long now = System.currentTimeMillis();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String domain = entry.getKey().substring(0, Math.max(0, entry.getKey().lastIndexOf(';')));
			String value = String.valueOf(entry.getValue());
			int split = value.indexOf(';');
			if (split < 0 || !(domain.equalsIgnoreCase(host) || HttpCookie.domainMatches(domain, host)))
				continue;
			long expires = Long.parseLong(value.substring(0, split));
			if (expires >= 0 && expires < now)
				continue;
			header.append(header.length() == 0 ? "" : "; ").append(value.substring(split + 1));
		}
		return header.length() == 0 ? null : header.toString();
	}
}
