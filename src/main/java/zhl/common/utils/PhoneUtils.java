/*
 * Mobile number check by regex.
 */
package zhl.common.utils;

import java.util.regex.Pattern;

public class PhoneUtils {
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		// The number is trimmed first, so surrounding spaces pass; null fails, and so do 10 or 12
		// digits.
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}
}
