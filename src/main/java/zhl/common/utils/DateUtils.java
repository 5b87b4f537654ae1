/*
 * Date helpers that use the device's default time zone and locale.
 */
package zhl.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat is made on each call, because one instance is not safe to share
		// across threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** The app's add_time values are unix seconds (UiUtils.isSameDay / isYesterday pass them). */
	public static Date toDate(long seconds) {
		// The 1000L keeps the product a long; for example, 1 gives 1000 ms.
		return new Date(seconds * 1000L);
	}

	/** Local midnight at the start of today, in milliseconds. */
	public static long startOfToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		return calendar.getTimeInMillis();
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar carries over month ends, so Jan 31 plus 1 day is Feb 1. Negative days go back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
