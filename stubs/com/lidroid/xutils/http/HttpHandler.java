// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request run on a pool thread. Its state goes WAITING, STARTED, LOADING, then SUCCESS or
 * FAILURE, or CANCELLED at any time; the callback hears of each step on the main thread, where the
 * final SUCCESS or FAILURE is set together with its callback. Nothing
 * is delivered after cancel() except its own onCancelled().
 */
public abstract class HttpHandler<T> implements Runnable {

	/** The values are stored in databases: keep them. */
	public enum State {
		WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/** The state of a stored value, or null for an unknown one. */
		public static State valueOf(int value) {
			for (State state : values()) {
				if (state.value == value)
					return state;
			}
			// An unknown value gives null in this stub, whereas xUtils returns FAILURE for it.
			return null;
		}
	}

	/** The shortest time between two onLoading calls, except the last one. */
	private static final long PROGRESS_INTERVAL_MS = 300;

	private final RequestCallBack<T> callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private State state = State.WAITING;
	private volatile HttpURLConnection connection;
	private long lastProgressTime;

	protected HttpHandler(RequestCallBack<T> callback) {
		this.callback = callback;
	}

	/** Does the request on the pool thread and returns the result for onSuccess. */
	protected abstract T request() throws Exception;

	@Override
	public void run() {
		if (!moveTo(State.STARTED))
			return;
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		HttpException error;
		String message;
		try {
			final T result = request();
			deliver(new Runnable() {
				@Override
				public void run() {
					if (moveTo(State.SUCCESS))
						callback.onSuccess(new ResponseInfo<T>(result));
				}
			});
			return;
		} catch (HttpException e) {
			error = e;
			message = e.getDetailMessage();
		} catch (Exception e) {
			error = new HttpException(e);
			message = e.getMessage();
		}
		final HttpException finalError = error;
		final String finalMessage = message;
		deliver(new Runnable() {
			@Override
			public void run() {
				if (moveTo(State.FAILURE))
					callback.onFailure(finalError, finalMessage);
			}
		});
	}

	/** Opens a connection that cancel() can abort. */
	protected HttpURLConnection openConnection(String url, int timeoutMs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		connection = conn;
		if (isCancelled())
			throw new IOException("cancelled");
		return conn;
	}

	/** Reports the bytes moved so far: at most every PROGRESS_INTERVAL_MS unless last is true. */
	protected void progress(final long total, final long current, final boolean isUploading, boolean last) {
		long now = System.currentTimeMillis();
		// The spacing is fixed here and the callback's rate is not consulted; xUtils spaces
		// onLoading calls by RequestCallBack's rate, 1000 ms by default.
		if (!last && now - lastProgressTime < PROGRESS_INTERVAL_MS)
			return;
		lastProgressTime = now;
		if (!moveTo(State.LOADING))
			return;
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onLoading(total, current, isUploading);
			}
		});
	}

	/** Writes the request body of params to conn, reporting upload progress. */
	protected void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		params.writeTo(conn, this);
	}

	private synchronized boolean moveTo(State next) {
		if (state == State.CANCELLED)
			return false;
		state = next;
		return true;
	}

	private void deliver(final Runnable event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isCancelled())
					event.run();
			}
		});
	}

	public synchronized State getState() {
		return state;
	}

	public synchronized boolean isCancelled() {
		return state == State.CANCELLED;
	}

	/** Stops the request and calls onCancelled on this thread; a request cancelled already is left as it is. */
	public void cancel() {
		synchronized (this) {
			if (state == State.CANCELLED)
				return;
			state = State.CANCELLED;
		}
		HttpURLConnection conn = connection;
		if (conn != null)
			conn.disconnect();
		callback.onCancelled();
	}

	/** Requests are not paused: a download goes on from its file when started again (autoResume). */
	public void pause() {
	}

	public void resume() {
	}

	public boolean isPaused() {
		return false;
	}
}
