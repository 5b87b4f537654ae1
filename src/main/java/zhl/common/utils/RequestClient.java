/*
 * Opens one HttpURLConnection per call and always returns a ResultData, never throwing. The reply
 * text serves as both message and data.
 */
package zhl.common.utils;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.common.oauth.ResultData;

/**
 * Plain HTTP call with form-encoded params (used for the OAuth token endpoint). The code is the
 * HTTP status, the data the reply body; success means a 2xx status.
 */
public class RequestClient {
	public RequestClient(Context context) {
	}

	public ResultData<String> request(String url, HashMap<String, Object> params, String method,
			HashMap<String, String> headers) {
		ResultData<String> result = new ResultData<String>();
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, Object> param : params.entrySet()) {
					if (form.length() > 0)
						form.append('&');
					// Params become key=value pairs joined by &, with null values left empty. For
					// example {a=1, b=null} gives a=1&b=, though HashMap order is not fixed.
					form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(param.getValue() == null ? "" : String.valueOf(param.getValue()), "UTF-8"));
				}
			}
			boolean post = "POST".equalsIgnoreCase(method);
			// Calls other than POST carry the form in the query string, after ? or &, depending on
			// whether url already has a ?. POST sends the form as the body.
			String target = post || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
			conn = (HttpURLConnection) new URL(target).openConnection();
			// Allows 5 s to connect and 60 s to read.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setUseCaches(false);
			conn.setRequestMethod(post ? "POST" : method);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (post) {
				byte[] body = form.toString().getBytes("UTF-8");
				conn.setDoOutput(true);
				// Set after the caller's headers, so it replaces any Content-Type they gave.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// Statuses of 400 and up are read from the error stream, which may be null; the body
			// is then empty. For example, a 404 with no body gives code 404, success false and
			// empty data.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : StorageUtils.readText(in);
			result.setCode(status).setSuccess(status >= 200 && status < 300).setMessage(text);
			result.setData(text);
		} catch (Exception e) {
			e.printStackTrace();
			// On a thrown error the code stays whatever ResultData started with, and the message
			// is the exception's message.
			result.setSuccess(false).setMessage(e.getMessage());
		} finally {
			// Runs on success and failure alike.
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
}
