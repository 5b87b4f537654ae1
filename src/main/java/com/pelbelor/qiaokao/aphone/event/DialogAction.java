/*
 * Dialog event actions, either dismissal or a change of condition, held by DialogEvent.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum DialogAction {
	
	DISMISS,
	CONDITION_CHANGE,
}
