// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests through HttpURLConnection (so the JVM proxy settings apply), run on one thread pool
 * shared by every HttpUtils, with the callbacks on the main thread. A status of 300 or more fails
 * the request with an HttpException of that status.
 */
public class HttpUtils {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "HttpUtils");
					thread.setDaemon(true);
					return thread;
				}
			});

	private final int timeoutMs;
	private PreferencesCookieStore cookieStore;

	/** 15 s to connect and between reads. */
	public HttpUtils() {
		this(15 * 1000);
	}

	public HttpUtils(int connTimeout) {
		this.timeoutMs = connTimeout;
	}

	/** The cookies of this HttpUtils' requests are sent from and kept in this store. */
	public void configCookieStore(PreferencesCookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	/** The number of requests run at once, for all HttpUtils. */
	public void configRequestThreadPoolSize(int threadPoolSize) {
		POOL.setCorePoolSize(threadPoolSize);
	}

	/** Sends the params and delivers the response body (UTF-8 text) as the result. */
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			RequestCallBack<T> callBack) {
		// Each call goes to the network once here: no response cache is read or filled, and a
		// failed request is not retried, whereas xUtils caches GET text responses and retries
		// failed requests by default.
		HttpHandler<T> handler = new HttpHandler<T>(callBack) {
			@Override
			@SuppressWarnings("unchecked")
			protected T request() throws Exception {
				HttpURLConnection conn = openConnection(url, timeoutMs);
				addCookies(conn);
				conn.setRequestMethod(method.name());
				if (params != null)
					writeBody(conn, params);
				checkStatus(conn);
				InputStream in = conn.getInputStream();
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						body.write(buffer, 0, n);
					return (T) body.toString("UTF-8");
				} finally {
					in.close();
				}
			}
		};
		POOL.execute(handler);
		return handler;
	}

	/**
	 * GETs url into the target file, reporting the bytes so far (the kept part included). With
	 * autoResume a partial target is continued by a Range request; with autoRename the finished
	 * file takes the name of the Content-Disposition header. The result is the file.
	 */
	public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(callback) {
			@Override
			protected File request() throws Exception {
				File file = new File(target);
				File dir = file.getAbsoluteFile().getParentFile();
				if (dir != null)
					dir.mkdirs();
				long kept = autoResume && file.isFile() ? file.length() : 0;
				HttpURLConnection conn = openConnection(url, timeoutMs);
				addCookies(conn);
				if (kept > 0)
					conn.setRequestProperty("Range", "bytes=" + kept + "-");
				checkStatus(conn);
				boolean append = kept > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				long current = append ? kept : 0;
				long length = conn.getContentLengthLong();
				long total = length < 0 ? -1 : current + length;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, append);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while (!isCancelled() && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						progress(total, current, false, false);
					}
				} finally {
					out.close();
					in.close();
				}
				progress(total < 0 ? current : total, current, false, true);
				String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
				if (name != null) {
					File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
					if (file.renameTo(renamed))
						file = renamed;
				}
				return file;
			}
		};
		POOL.execute(handler);
		return handler;
	}

	/** Sends the stored cookies of the request's host. */
	private void addCookies(HttpURLConnection conn) {
		if (cookieStore != null) {
			String cookies = cookieStore.getCookieHeader(conn.getURL().getHost());
			if (cookies != null)
				conn.setRequestProperty("Cookie", cookies);
		}
	}

	/** Keeps the received cookies and fails on a status of 300 or more. */
	private void checkStatus(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
		if (cookieStore != null) {
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String setCookie : header.getValue())
						cookieStore.addCookies(conn.getURL().getHost(), setCookie);
				}
			}
		}
		if (code >= 300)
			throw new HttpException(code, code + " " + conn.getResponseMessage());
	}

	private static String fileName(String contentDisposition) {
		if (contentDisposition == null)
			return null;
		Matcher matcher = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(contentDisposition);
		return matcher.find() ? new File(matcher.group(1).trim()).getName() : null;
	}
}
