/*
 * Serializable verification result made of a sign string and an integer result.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class VerificationEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String sign;
	public int result;
}
