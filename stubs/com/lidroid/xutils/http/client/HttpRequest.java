// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.http.client;

/** Holder of the request methods. */
public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST exists here, unlike xUtils, whose HttpMethod also has GET, PUT, DELETE and
		 * others.
		 */
		POST
	}
}
