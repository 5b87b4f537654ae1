/*
 * Sends signed JSON POST requests for the OAuth client and checks the signature on the replies.
 * requestWithParams signs a parameter map with an MD5 "validate" field and passes the body to
 * request. request checks connectivity, then runs doRequest on a fresh instance. doRequest
 * attaches the bearer token, reads the reply, and either verifies it or maps it to an error before
 * handing it to the BaseResult callback. Every failure is rethrown as an HttpException carrying a
 * user-facing message.
 */
package app.common.oauth;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;

import zhl.common.datadroid.network.UserAgentUtils;
import zhl.common.utils.BaseResult;
import zhl.common.utils.HashUtils;
import zhl.common.utils.JsonHp;
import zhl.common.utils.LogUtils;
import zhl.common.utils.StorageUtils;

public class HttpRequester {

	/**
	 * Used by configureConnection and doRequest without a null guard before the token lookup, so
	 * requests need a non-null callback.
	 */
	private BaseResult callback = null;
	/**
	 * Set at the start of doRequest, before configureConnection and parseResultCode read it for
	 * the user agent and token storage.
	 */
	private Context appContext;

	public HttpRequester(BaseResult callback) {
		super();
		this.callback = callback;
	}

	public HttpRequester() {
		super();
	}

	/**
	 * Returns the integer "code" of a JSON object reply, or 0 when the reply is empty, is not an
	 * object, or has no numeric "code". A missing field throws inside the try and also yields 0.
	 * Any code listed in OAuthConfig.errorMessages deletes every saved token, so the next request
	 * must fetch a new one.
	 */
	private int parseResultCode(String response, String clientId) {

		int ret = 0;

		try {
			if (!StorageUtils.isEmpty(response) && response.startsWith("{")) {
				JsonElement root = new JsonParser().parse(response);

				if (root instanceof JsonObject) {
					ret = root.getAsJsonObject().get("code").getAsInt();
					// 令牌失效时清除本地保存的令牌
					if (OAuthConfig.errorMessages.containsKey(ret)) {
						LogUtils.log("---------tokenisunvalid-");
						TokenDao.getInstance(appContext).deleteAll();
					}
					return ret;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 验证返回数据是否合法
	 * 
	 * @param data
	 * @param timeStampDiff
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	private static Boolean verifyResponseSign(String data, long timeStampDiff,
			String key) throws NoSuchAlgorithmException {
		// The TreeMap sorts keys, so the signed string does not depend on the server's field
		// order.
		TreeMap<String, String> tm = new TreeMap<String, String>();

		JsonObject json = JsonHp
				.parseObject(data, new JsonObject());
		Set<Map.Entry<String, JsonElement>> set = json.entrySet();

		for (Map.Entry<String, JsonElement> e : set) {
			if (json.get(e.getKey()) == null) {
				continue;
			}

			String v;
			try {
				// Primitives are taken by value; objects and arrays fall back to their JSON text.
				v = json.get(e.getKey()).getAsString();
			} catch (Exception ex) {
				v = json.get(e.getKey()).toString();
			}

			tm.put(e.getKey(), v);
		}

		// The signature itself is left out of the signed text, e.g. {"code":"0","validate":"…"}
		// signs only "code0".
		String validate = tm.get("validate");
		tm.remove("validate");
		String str = "";
		for (String k : tm.keySet()) {
			str += k + tm.get(k);
		}

		String timeStamp = (timeStampDiff != 0) ? String.valueOf(timeStampDiff) : "";

		String signStr = timeStamp + str + key;
		// Turns each escaped quote \" into a plain quote before hashing.
		signStr = signStr.replaceAll("\\\\\"", "\"");
		String actualSign = HashUtils.md5(signStr).toLowerCase();
		if (validate == null || !actualSign.equalsIgnoreCase(validate)) {
			return false;
		}

		return true;
	}

	/**
	 * Decodes only after the whole body is buffered, so a multi-byte UTF-8 character split across
	 * two 1024-byte reads still decodes correctly.
	 */
	private String readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		while ((len = inStream.read(data)) != -1) {
			bops.write(data, 0, len);
		}

		data = bops.toByteArray();
		return new String(data, "utf-8");
	}

	private String configureConnection(HttpURLConnection conn, String body)
			throws DbException, IOException {
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(60 * 1000);

		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");

		conn.setRequestProperty("Accept", "application/json");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "application/json");

		conn.setRequestProperty("User-Agent",
				UserAgentUtils.getUserAgent(appContext));

		// A token is looked up for every request; without one the request goes out with no
		// Authorization header.
		TokenEntity token = OAuthClient.getInstance(appContext).getAccessToken(
				callback.getClientId(), callback.getClientSecret(),
				TokenCache.getLoginUserId());
		if (token != null) {
			conn.setRequestProperty("Authorization",
					"bearer " + token.access_token);
		}

		if (body != null && !body.equals("")) {

			byte[] bodyBytes = body.getBytes("UTF-8");
			// Content-Length counts UTF-8 bytes, not characters, and must be set before the output
			// stream is opened.
			conn.setRequestProperty("Content-Length",
					String.valueOf(bodyBytes.length));

			conn.setDoOutput(true);// 允许向服务器输出,POST请求使用
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			dos.write(bodyBytes);
			dos.flush();
			dos.close();
		} else {
			// Returns null for an empty body so the request log in doRequest prints nothing after
			// the "&".
			body = null;
		}

		return body;
	}

	/**
	 * Concatenates each sorted key with its value, using JSON for non-strings. It prefixes a
	 * nonzero timestamp and appends the key, then hashes with MD5. For {b:"y", a:"x"} and
	 * timestamp 0 it hashes "axby"+key. The lowercase hash is written into the caller's map as
	 * "validate", and the whole map is returned as JSON.
	 */
	private static String buildSignedQuery(Map<String, Object> params,
			long timeStampDiff, String key) throws HttpException {
		Exception ex = null;
		String query = "";
		try {
			TreeMap<String, Object> tm = new TreeMap<String, Object>(params);

			for (String k : tm.keySet()) {
				if (tm.get(k) instanceof String) {
					query += k + tm.get(k);
				} else {
					query += k + JsonHp.toJson(tm.get(k));
				}
			}
			String timeStamp = (timeStampDiff != 0) ? String
					.valueOf(timeStampDiff) : "";
			String md5Str = timeStamp + query + key;

			LogUtils.logTagged("dd", "--requestmd5-source--" + timeStamp + query);

			String signStr = HashUtils.md5(md5Str).toLowerCase();

			params.put("validate", signStr);

			query = JsonHp.toJson(params);
		} catch (JSONException e) {
			ex = e;
			e.printStackTrace();
		} catch (Exception e) {
			ex = e;
			e.printStackTrace();
		}

		if (ex != null)
			throw new HttpException(ex);

		return query;
	}

	private void doRequest(Context appContext, String url, String body)
			throws HttpException {
		boolean isSuccess = false;
		Exception ex = null;
		String errMsg = "";
		this.appContext = appContext;
		HttpURLConnection conn = null;
		try {
			URL requestUrl = new URL(url);
			conn = (HttpURLConnection) requestUrl.openConnection();

			body = configureConnection(conn, body);
			conn.connect();

			int resCode = conn.getResponseCode();
			// Status 400 and above have no normal input stream, so the error body is read instead.
			String response = readStream(resCode >= 400 ? conn.getErrorStream() : conn.getInputStream());

			if (resCode == 200) {
				// Only status 200 replies are signature-checked. Other statuses, and 400 replies
				// with no positive code, reach the callback unverified.
				if (!verifyResponseSign(response, TokenCache.currentTime(),
						callback.getSignKey())) {
					isSuccess = false;
					throw new HttpException("返回数据不合法");
				}

			} else if (resCode == 400) {
				int errCode = parseResultCode(response, callback.getClientId());
				if (errCode > 0) {
					isSuccess = false;
					// errMsg is set before throwing so the HttpException handler below keeps the
					// mapped text rather than its default.
					errMsg = OAuthConfig.errorMessages.get(errCode);
					throw new HttpException(errCode, errMsg);
				}
			}

			if (callback != null) {
				callback.onResponse(response);
			}
			isSuccess = true;

		} catch (ConnectException e) {
			ex = e;
			errMsg = "网络连接超时";
			e.printStackTrace();
		} catch (HttpException e) {
			if ("".equals(errMsg))
				errMsg = "返回数据不合法";
			ex = e;
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			ex = e;
			errMsg = "网络连接超时";
			e.printStackTrace();
		} catch (MalformedURLException e) {
			ex = new IOException(e.getMessage());
			ex.initCause(e);
			errMsg = "请求URL不正确！";
			e.printStackTrace();
		} catch (IOException e) {
			ex = e;
			if (ex != null && e.getMessage() != null
					&& e.getMessage().toLowerCase().trim()
							.startsWith("connection timed out"))
				errMsg = "网络连接超时";
			if ("".equals(errMsg))
				errMsg = "数据请求失败，请重试！";
			e.printStackTrace();
		} catch (JSONException e) {
			ex = new IOException(e.getMessage());
			ex.initCause(e);
			errMsg = "返回数据无法解析！";
			e.printStackTrace();
		} catch (Throwable e) {
			ex = new IOException(e.getMessage());
			ex.initCause(e);
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the connection is always released and the
			// request logged.
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e2) {
				}
			}

			try {
				LogUtils.log("------request----" + url + "&"
						+ (body == null ? "" : body));
				if (callback != null && callback.getRawResponse() != null) {
					LogUtils.log("-------responed-------"
							+ callback.getRawResponse());
				}
			} catch (Exception e2) {
			}
		}

		// A caught failure is rethrown once with the chosen message, and the original exception is
		// kept as its cause.
		if (!isSuccess && ex != null) {
			throw new HttpException(errMsg, ex);
		}
	}

	public static void request(Context appContext, BaseResult callback,
			String url, String body) throws HttpException {
		if (isNetworkAvailable(appContext)) {
			// A new instance per call keeps the callback and appContext fields from being shared
			// between requests.
			HttpRequester requester = new HttpRequester(callback);
			requester.doRequest(appContext, url, body);
		} else {
			throw new HttpException("网络不可用");
		}
	}

	/**
	 * 请求数据,该方法自动生成校验数据
	 * 
	 * @param url
	 * @param params
	 * @throws HttpException
	 */
	public static void requestWithParams(Context appContext,
			BaseResult callback, String url, Map<String, Object> params)
			throws HttpException {
		// Signing uses the same TokenCache timestamp and sign key that verification later uses for
		// the reply.
		String body = buildSignedQuery(params, TokenCache.currentTime(),
				callback.getSignKey());
		request(appContext, callback, url, body);
	}

	private static boolean isNetworkAvailable(Context appContext) {
		boolean flag = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network the info is null, and the resulting exception leaves the flag
			// false.
			flag = connectivityManager.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
		}
		return flag;
	}
}
