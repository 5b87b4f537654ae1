/*
 * Callbacks for a request's outcome: cancelled, succeeded with result data and an optional
 * BaseResult, or failed with a message and exception.
 */
package zhl.common.datadroid.requestmanager;

import android.os.Bundle;

import java.util.EventListener;

import zhl.common.utils.BaseResult;

public interface RequestListener extends EventListener {
	
	 void onRequestCancelled(final Request request);
	 void onRequestSucceeded(final Request request, Bundle resultData,BaseResult<?> baseError);
	void onRequestFailed(final Request request,String errorMsg,Exception ex);

}
