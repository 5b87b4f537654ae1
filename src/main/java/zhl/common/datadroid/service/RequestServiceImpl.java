/*
 * Connects RequestService to the ApiRouter singleton.
 */
package zhl.common.datadroid.service;

import zhl.common.datadroid.base.ApiModule;
import zhl.common.datadroid.base.ApiRouter;

/**
 * The app's request service: every request goes to the ApiRouter, which holds the ApiAction
 * classes of the registered ApiModules.
 */
public class RequestServiceImpl extends RequestService {

	/**
	 * Forwards the module class to ApiRouter.register. getRequestHandler hands every request to
	 * ApiRouter.getInstance().
	 */
	public static void init(Class<? extends ApiModule> apiModule) {
		ApiRouter.register(apiModule);
	}

	@Override
	protected RequestHandler getRequestHandler() {
		return ApiRouter.getInstance();
	}
}
