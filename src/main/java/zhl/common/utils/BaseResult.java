/*
 * Subclasses supply the app key, secret and prefix, and the client id, client secret and sign key
 * all default to those. doRequest hands this object to HttpRequester, and onResponse fills code,
 * message and data from the reply text. The object is Serializable so it can travel in a result
 * Bundle, but the data type does not survive that trip.
 */
package zhl.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import app.common.oauth.HttpRequester;

/**
 * Result of one signed API call: sends the params through HttpRequester and parses the envelope
 * {"code","message","data"} of the reply, with the data read by Gson into T. Code 0 is success.
 */
public abstract class BaseResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Placed before the OAuth host name (OAuthConfig). */
	public static String hostPrefix = "";
	/** Placed before the backend and pages host names (AppConfig). */
	public static String host = "";

	/** Target type of data; TypeTokens are not Serializable, so only the Type is kept, transient. */
	private transient Type type;
	/**
	 * Starts at -1, so a result that was never parsed reports isSuccess() false.
	 */
	private int code = -1;
	private String message = "";
	private T data;
	/**
	 * Holds the whole reply text, kept even when parsing then fails.
	 */
	private String rawResponse;

	public BaseResult() {
	}

	public BaseResult(Class<T> clazz) {
		this.type = clazz;
	}

	public BaseResult(TypeToken<T> token) {
		this.type = token.getType();
	}

	public abstract String getSecret();

	public abstract String getPrefix();

	public abstract String getAppKey();

	public String getClientId() {
		return getAppKey();
	}

	public String getClientSecret() {
		return getSecret();
	}

	public String getSignKey() {
		return getSecret();
	}

	protected void doRequest(Context context, HashMap<String, Object> params, String url) throws HttpException {
		HttpRequester.requestWithParams(context, this, url, params);
	}

	@SuppressWarnings("unchecked")
	public void onResponse(String response) throws JSONException {
		rawResponse = response;
		try {
			JsonObject json = JsonParser.parseString(response).getAsJsonObject();
			JsonElement codeJson = json.get("code");
			// A missing or null code counts as -1. For example {"code":0,"message":"ok"} gives
			// code 0, message ok and data null.
			code = codeJson == null || codeJson.isJsonNull() ? -1 : codeJson.getAsInt();
			JsonElement messageJson = json.get("message");
			message = messageJson == null || messageJson.isJsonNull() ? "" : messageJson.getAsString();
			JsonElement dataJson = json.get("data");
			// Without a type, for example after deserialization drops the transient field, Gson
			// reads data as Object, giving maps, lists, strings and Double numbers. The cast to T
			// is unchecked, so a mismatch shows up only where data is used.
			data = dataJson == null || dataJson.isJsonNull() ? null : (T) new Gson().fromJson(dataJson, type != null ? type : Object.class);
		} catch (RuntimeException e) {
			// Parse failures, such as non-JSON text or a top-level array, all come out as one
			// checked JSONException. String.valueOf turns a null message into the text null.
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}

	public String getRawResponse() {
		return rawResponse;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public T getData() {
		return data;
	}

	public T getResult() {
		return getData();
	}

	public void setResult(T result) {
		this.data = result;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
