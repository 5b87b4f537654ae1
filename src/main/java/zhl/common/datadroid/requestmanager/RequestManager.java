/*
 * Client side of the request pipeline. execute keys each Request into pendingRequests and starts
 * RequestService with the request and a RequestReceiver; the service later sends the result to
 * that receiver. The receiver drops its entry and passes the result to every WeakListenerHolder it
 * holds. pendingRequests is a plain HashMap used by execute, removeRequestListener and
 * onReceiveResult, so all calls belong on the main thread.
 */
package zhl.common.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import zhl.common.datadroid.service.RequestService;

/**
 * Starts the request service for each new request and hands its result to the listeners on the
 * main thread. A request equal to one still pending is not sent again; its listener joins the
 * pending one and gets the same result.
 */
public abstract class RequestManager {
	private final Context context;
	private final Class<? extends RequestService> requestServiceClass;
	/**
	 * Keyed by Request's equals and hashCode, so equal requests built separately find the same
	 * receiver. There is one receiver per distinct pending request.
	 */
	final HashMap<Request, RequestReceiver> pendingRequests = new HashMap<Request, RequestReceiver>();

	protected <T extends RequestService> RequestManager(Context context, Class<T> requestServiceClass) {
		// Keeps the application context, so the manager holds no activity.
		this.context = context.getApplicationContext();
		this.requestServiceClass = requestServiceClass;
	}

	public final void execute(Request request, RequestListener listener) {
		RequestReceiver receiver = pendingRequests.get(request);
		if (receiver == null) {
			// A Handler on the main looper makes the framework run onReceiveResult on the main
			// thread.
			receiver = new RequestReceiver(request, new Handler(Looper.getMainLooper()));
			pendingRequests.put(request, receiver);
			Intent intent = new Intent(context, requestServiceClass);
			intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
			intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver);
			context.startService(intent);
		}
		// The holder is added after the service is started, and this is still in time. Delivery
		// goes through the main-thread handler, so it cannot run before this call returns.
		receiver.holders.add(new WeakListenerHolder(this, listener));
	}

	/**
	 * The request keeps running, but its result no longer reaches this listener. Once no listener
	 * is left, the request stops counting as pending, so an equal one executed later is sent anew
	 * (its params may have changed inside the same objects) and gets its own result.
	 */
	public final void removeRequestListener(Request request, RequestListener listener) {
		RequestReceiver receiver = pendingRequests.get(request);
		if (receiver != null) {
			// A fresh holder is built only for the lookup, so removal finds the stored one through
			// WeakListenerHolder's equals and hashCode.
			receiver.holders.remove(new WeakListenerHolder(this, listener));
			if (receiver.holders.isEmpty()) {
				pendingRequests.remove(request);
			}
		}
	}

	final class RequestReceiver extends ResultReceiver {
		private final Request request;
		private final Handler handler;
		final Set<WeakListenerHolder> holders = new HashSet<WeakListenerHolder>();

		RequestReceiver(Request request, Handler handler) {
			super(handler);
			this.request = request;
			this.handler = handler;
		}

		@Override
		protected void onReceiveResult(final int resultCode, final Bundle resultData) {
			// Normally already on the main thread; a host that calls this from the sending thread
			// is moved there too, so listeners always run on the main thread.
			if (Looper.myLooper() != handler.getLooper()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						onReceiveResult(resultCode, resultData);
					}
				});
				return;
			}
			// Another receiver may already be pending for an equal request, if all listeners were
			// removed and the request was executed again. Only this receiver's own entry is
			// removed.
			if (pendingRequests.get(request) == this) {
				pendingRequests.remove(request);
			}
			// Lets the listeners read app classes from the result Bundle, such as the exception or
			// a BaseResult.
			resultData.setClassLoader(context.getClassLoader());
			// Iterates over a copy, so a listener that changes holders during delivery cannot
			// cause ConcurrentModificationException.
			for (WeakListenerHolder holder : new ArrayList<WeakListenerHolder>(holders)) {
				holder.deliver(request, resultCode, resultData);
			}
		}
	}
}
