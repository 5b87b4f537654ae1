/*
 * Holds one process-wide DownloadTaskManager in a static field and exposes it through getManager.
 * getManager starts the service if it is not running and creates the manager on first use.
 * Destroying the service cancels all tasks, releases the image loader and stops other services
 * through FrameActivity.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelbelor.qiaokao.aphone.activity.FrameActivity;

import java.util.List;

public class DownloadService extends Service
{
	private static DownloadTaskManager manager;

	public static DownloadTaskManager getManager(Context context)
	{
		if (!isServiceRunning(context))
		{
			// The action intent is limited to this app's own package.
			context.startService(new Intent("download.service.action").setPackage(context.getPackageName()));
		}
		if (manager == null)
		{
			manager = new DownloadTaskManager(context);
		}

		return manager;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		// 停止下载
		if (manager != null)
		{
			manager.cancelAll();
		}
		DownloadImageLoader.release();
		FrameActivity.stopServices(this);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	public static boolean isServiceRunning(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// The limit of Integer.MAX_VALUE keeps the list from being cut short; a match is by class
		// name.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

		if (services == null || services.size() == 0)
			return false;
		for (int i = 0; i < services.size(); i++)
		{
			if (services.get(i).service.getClassName().equals(DownloadService.class.getName()))
			{
				return true;
			}
		}
		return false;
	}
}
