/*
 * Carries the outcome of one OAuth step back to its caller. Each setter returns this, so a result
 * is built in one chained expression, e.g. new ResultData<T>().setSuccess(true).setData(token).
 */
package app.common.oauth;

/**
 * Outcome of an OAuth step: success, code (the HTTP status where there is one), message, data.
 */
public class ResultData<T> {
	private int code;
	private String message;
	/**
	 * Defaults to false, so a result built without setSuccess reads as a failure.
	 */
	private boolean success;
	private T data;

	public int getCode() {
		return code;
	}

	public ResultData<T> setCode(int code) {
		this.code = code;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public ResultData<T> setMessage(String message) {
		this.message = message;
		return this;
	}

	public boolean isSuccess() {
		return success;
	}

	public ResultData<T> setSuccess(boolean success) {
		this.success = success;
		return this;
	}

	public T getData() {
		return data;
	}

	public ResultData<T> setData(T data) {
		this.data = data;
		return this;
	}
}
