/*
 * Callback contract that a FileUpload drives. current and total are byte counts, so
 * uploading(2048, 512) means a quarter has been sent.
 */
package com.lidroid.xutils.http.fileUpload;

/**
 * Events of a FileUpload: progress in bytes, the parsed response, or a failure text.
 */
public interface FileCallBackInterface<T> {
	void uploading(long total, long current);

	/** result is the parsed response (null without a TypeToken); FileUpload passes false as isCache. */
	void success(T result, boolean isCache);

	void failure(String msg);
}
