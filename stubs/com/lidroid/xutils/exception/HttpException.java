// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.exception;

/** A failed HTTP request. getDetailMessage() is the message given to the constructor. */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private String detailMessage;

	public HttpException(String detailMessage) {
		super(detailMessage);
		this.detailMessage = detailMessage;
	}

	/** Without a message of its own, the detail message is the cause's. */
	public HttpException(Throwable cause) {
		super(cause);
		this.detailMessage = cause == null ? null : cause.getMessage();
	}

	/** exceptionCode is an HTTP status or a server error code; no caller reads it back. */
	public HttpException(int exceptionCode, String detailMessage) {
		// The code is dropped here; xUtils keeps it and returns it from getExceptionCode().
		this(detailMessage);
	}

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
		this.detailMessage = detailMessage;
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}
