/*
 * Lets screens test the outcome of any call through one isSuccess check.
 */
package com.pelbelor.qiaokao.aphone.poc;

/**
 * An API call's outcome as the screens test it (PocRequest is one).
 */
public interface ApiResult {
	boolean isSuccess();
}
