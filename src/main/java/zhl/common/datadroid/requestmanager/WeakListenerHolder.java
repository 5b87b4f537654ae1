/*
 * Holds a request listener weakly, so the holder alone does not keep the listener reachable, and
 * turns a result code plus a Bundle into one listener callback. deliver first drops the request
 * from the owning manager's pending requests, then does nothing if the listener has been
 * collected. Equality and hash come from the listener's hash taken at construction, so holders for
 * the same listener compare equal even after it is gone.
 */
package zhl.common.datadroid.requestmanager;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;

import java.lang.ref.WeakReference;

import zhl.common.utils.BaseResult;

final class WeakListenerHolder {
	private final WeakReference<RequestListener> listener;
	final RequestManager manager;
	private final int hash;

	WeakListenerHolder(RequestManager manager, RequestListener listener) {
		
		this.manager = manager;
		this.listener = new WeakReference<RequestListener>(listener);
		// The hash is fixed here so it stays stable after the weak reference is cleared; a null
		// listener throws NullPointerException.
		this.hash = listener.hashCode() + 31;
	}

	/**
	 * Deliver.
	 * @param request the request
	 * @param resultCode the result code
	 * @param resultData the result data
	 */
	void deliver(Request request, int resultCode, Bundle resultData) {
		// Removed before the listener check, so the request leaves the pending set even when no
		// listener is notified.
		manager.pendingRequests.remove(request);
		RequestListener resultListener = this.listener.get();
		if (resultListener != null) {

			// -1 means failure and -2 means cancellation; any other code is a success unless the
			// request is marked cancelled.
			if (resultCode == -1) {
				Exception e = (Exception) resultData.getSerializable("RECEIVER_EXTRA_ERROR_DATA_EXCPTION");
				String errorMessage = "";
				if (e != null) {
					// An HttpException with a cause reports getDetailMessage, and other exceptions
					// use getMessage; a null message reaches the listener as an empty string.
					if (e instanceof HttpException && e.getCause() != null) {
						errorMessage = ((HttpException) e).getDetailMessage();
					} else {
						errorMessage = e.getMessage();
					}
				}
				resultListener.onRequestFailed(request, errorMessage == null ? "" : errorMessage, e);
			} else if (resultCode == -2 ||
					request.getCancelled()) {
				// 接口终止 方法释放
				resultListener.onRequestCancelled(request);
			} else if (!request.getCancelled()) {

				// 接口成功 方法
				if (!request.getCancelled()) {
					// The BaseResult comes from the key ApiAction.toBundle writes, and is null
					// when the action returned a Bundle without that key.
					resultListener.onRequestSucceeded(request, resultData,
							(BaseResult<?>) resultData.getSerializable("RECEIVER_EXTRA_ERROR_DATA_RESULT"));
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o instanceof WeakListenerHolder) {
			WeakListenerHolder otherObject = (WeakListenerHolder) o;
			// The constructor always sets both references, so equality comes down to matching
			// listener hashes.
			if (listener != null && otherObject.listener != null && hash == otherObject.hash) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return hash;
	}
}
