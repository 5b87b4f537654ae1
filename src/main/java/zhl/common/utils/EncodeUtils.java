/*
 * encode is HashUtils.hash, so it returns the 32 lowercase hex characters of an MD5.
 */
package zhl.common.utils;

import java.security.NoSuchAlgorithmException;

/**
 * Password digest for register, reset, change and check; the same digest the login sends.
 */
public class EncodeUtils {

	public static String encode(String src) throws NoSuchAlgorithmException {
		return HashUtils.hash(src);
	}
}
