package zhl.common.datadroid.requestmanager;

import android.content.Context;

import zhl.common.datadroid.service.RequestService;

/**
 * The Class ServiceRequestManager.
 */
public final class ServiceRequestManager extends RequestManager {
	/**
	 * A single process-wide instance, created lazily under the class lock.
	 */
	private static ServiceRequestManager instance;

	

	/**
	 * Constructor.
	 * @param context the context

	 */
	private <T extends RequestService> ServiceRequestManager(Context context, Class<T> requestServiceClass) {
		super(context, requestServiceClass);
	}

	/**
	 * Gets the single instance of ServiceRequestManager.
	 * @param context the context
	 * @return single instance of ServiceRequestManager
	 */
	public synchronized static <T extends RequestService> ServiceRequestManager getInstance(Context context,Class<T> requestServiceClass)
	{
		// The first call fixes the context and service class. Later calls return that instance and
		// ignore their arguments.
		if(instance==null)
		{
			instance=new ServiceRequestManager(context, requestServiceClass);
		}
		return instance;
	}

}
