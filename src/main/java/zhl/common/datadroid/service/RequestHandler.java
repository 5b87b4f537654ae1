/*
 * Contract between RequestService and the code that serves requests. Any exception thrown by
 * handle, HttpException included, is reported by the service as code -1.
 */
package zhl.common.datadroid.service;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;

import zhl.common.datadroid.requestmanager.Request;

/**
 * Runs one request on the service's worker thread and returns the result Bundle.
 */
public interface RequestHandler {
	Bundle handle(Context context, Request request) throws HttpException;
}
