/*
 * Carries a uid and a code as one serializable object.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class MessageValidateEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int uid;
	public String code;
}
