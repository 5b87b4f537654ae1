// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.http;

/** The result of a finished request: the body text for send, the target File for download. */
public class ResponseInfo<T> {
	public final T result;

	/**
	 * Takes only the result, unlike xUtils, whose ResponseInfo also reports the response status.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
