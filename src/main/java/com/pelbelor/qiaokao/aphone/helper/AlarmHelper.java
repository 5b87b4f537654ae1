/*
 * Schedules, cancels and checks background services through AlarmManager. Scheduling and
 * cancelling build the same PendingIntent: the same component, the action set to the class name,
 * and request code 0. That match is what lets cancelService find and remove the alarm that
 * scheduleRepeating set.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.List;

public class AlarmHelper {
	/**
	 * Fires the service at once and then every time seconds on the elapsed-realtime clock, which
	 * does not wake the device. For example, time 60 gives an interval of 60000 ms.
	 */
	public static void scheduleRepeating(Context context, int time, Class<?> cls) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(cls.getName());
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), time * 1000,
				pendingIntent);
	}

	public static void cancelService(Context context, Class<?> cls) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(cls.getName());
		alarmManager.cancel(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		try {
			// The service is stopped only when ActivityManager lists it as running. Any error from
			// that check or from stopping is printed and ignored.
			if (isServiceRunning(context, cls)) {
				intent = new Intent(context, cls);
				context.stopService(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isServiceRunning(Context mContext, Class<?> cls) {
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
		if (infos == null || infos.size() == 0)
			return false;
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).service.getClassName().equals(cls.getName())) {
				return true;
			}
		}
		return false;
	}
}
