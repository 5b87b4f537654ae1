/*
 * result is public and also readable through getResult. Compare it as a string, e.g.
 * "0".equals(getResult()), which also copes with null.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

/**
 * Password check reply: result "0" means the password matched.
 */
public class VerificationPwdEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;

	public String getResult() {
		return result;
	}
}
