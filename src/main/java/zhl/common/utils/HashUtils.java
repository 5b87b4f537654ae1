/*
 * md5 does the work, and hash forwards to it.
 */
package zhl.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex MD5 of UTF-8 text, for the request and response signs and the password digest.
 */
public class HashUtils {

	public static String md5(String src) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff maps the signed byte to 0..255, and %02x pads it to two digits. For
			// example, -1 gives ff and 10 gives 0a, so the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** Password digest; the same as EncodeUtils.encode. */
	public static String hash(String src) throws NoSuchAlgorithmException {
		return md5(src);
	}
}
