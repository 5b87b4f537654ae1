/*
 * Popup event actions, either dismissal or a change of condition, held by PopupEvent.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum PopupAction {
	
	DISMISS,
	CONDITION_CHANGE,
}
