/*
 * Kinds of login event: successful login, logoff, and automatic login.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum LoginType {
	LOGIN_SUCC,
	LOGOFF_OPERATION,
	LOGIN_AUTO,

}
