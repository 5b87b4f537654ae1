/*
 * Worker side of the pipeline. onStartCommand unpacks the intent and queues a RequestTask, and
 * each task calls the subclass's RequestHandler and reports through the receiver. The executor is
 * created in onCreate and shut down in onDestroy.
 */
package zhl.common.datadroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zhl.common.datadroid.requestmanager.Request;

/**
 * Started by RequestManager with a Request and a ResultReceiver. Requests run one after another on
 * a worker thread, and each result goes back through the receiver: -1 with the exception under
 * RECEIVER_EXTRA_ERROR_DATA_EXCPTION, -2 for a request dropped when the service is destroyed,
 * 0 with the handler's Bundle (the BaseResult under RECEIVER_EXTRA_ERROR_DATA_RESULT).
 */
public abstract class RequestService extends Service {
	public static final String INTENT_EXTRA_REQUEST = "INTENT_EXTRA_REQUEST";
	public static final String INTENT_EXTRA_RECEIVER = "INTENT_EXTRA_RECEIVER";

	private ExecutorService executor;

	protected abstract RequestHandler getRequestHandler();

	@Override
	public void onCreate() {
		super.onCreate();
		// A single thread, so requests run strictly in arrival order and a handler never runs
		// alongside itself.
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Must come before getParcelableExtra, so the Request parcel can be read with the app's
		// classes.
		intent.setExtrasClassLoader(getClassLoader());
		Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
		ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
		// The params are app classes, which the default loader of the Bundle cannot find.
		request.setClassLoader(getClassLoader());
		executor.execute(new RequestTask(request, receiver, startId));
		// If the process dies, the system does not restart the service to redeliver anything.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// shutdownNow interrupts the running task and returns the queued ones. For example, with
		// one running and two queued, the two queued get -2 here while the running one still sends
		// its own code.
		for (Runnable task : executor.shutdownNow()) {
			((RequestTask) task).receiver.send(-2, new Bundle());
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private final class RequestTask implements Runnable {
		final Request request;
		final ResultReceiver receiver;
		final int startId;

		RequestTask(Request request, ResultReceiver receiver, int startId) {
			this.request = request;
			this.receiver = receiver;
			this.startId = startId;
		}

		@Override
		public void run() {
			int code = 0;
			Bundle result;
			try {
				// Runs on the executor thread and passes the application context, so no activity
				// is kept.
				result = getRequestHandler().handle(getApplicationContext(), request);
			} catch (Exception e) {
				e.printStackTrace();
				code = -1;
				result = new Bundle();
				// Any Exception, HttpException and runtime errors alike, becomes code -1. The
				// Bundle stores it as Serializable, which every Throwable is.
				result.putSerializable("RECEIVER_EXTRA_ERROR_DATA_EXCPTION", e);
			}
			receiver.send(code, result);
			// Stops only when no later request has been started since this one.
			stopSelf(startId);
		}
	}
}
