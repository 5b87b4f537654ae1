/*
 * One shared Gson instance serves all calls, and Gson is thread-safe. Methods that declare
 * JSONException turn Gson's runtime errors into it, while the two fromJson methods let those
 * errors through.
 */
package zhl.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * Gson helpers for the request bodies, the token reply and the asset lists.
 */
public class JsonHp {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) throws JSONException {
		try {
			return gson.toJson(obj);
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}

	/** Parses into the class of the given object. */
	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, T obj) {
		// obj is used only for its runtime class, so it must be non-null. Generic type arguments
		// are lost here; lists need the TypeToken form.
		return (T) gson.fromJson(json, obj.getClass());
	}

	public static <T> T fromJson(String json, TypeToken<T> token) {
		// The TypeToken keeps generic arguments, so a List of app objects parses into those
		// objects and not maps.
		return gson.fromJson(json, token.getType());
	}

	public static List<?> parseList(String json, TypeToken<?> token) throws JSONException {
		try {
			return gson.fromJson(json, token.getType());
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
	}

	/** The parsed object, or fallback when the text is not a JSON object. */
	public static JsonObject parseObject(String json, JsonObject fallback) {
		try {
			JsonElement element = JsonParser.parseString(json);
			// Valid JSON that is not an object, such as [1] or 5, also gives fallback.
			return element.isJsonObject() ? element.getAsJsonObject() : fallback;
		} catch (RuntimeException e) {
			return fallback;
		}
	}
}
