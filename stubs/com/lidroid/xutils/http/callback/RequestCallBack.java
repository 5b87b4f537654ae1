// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Events of one request, delivered on the main thread (onCancelled: on the thread that cancels). */
public abstract class RequestCallBack<T> {
	private Object userTag;

	/**
	 * Takes no rate, unlike xUtils, where RequestCallBack(int rate) sets the least interval
	 * between onLoading calls.
	 */
	public RequestCallBack() {
	}

	public void onStart() {
	}

	public void onCancelled() {
	}

	/** current is the number of bytes moved so far (cumulative), total the expected number. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}
}
