/*
 * Event object holding one PopupAction, set at construction in a public field.
 */
package com.pelbelor.qiaokao.aphone.event;

public class PopupEvent {
	
	public PopupAction action;
	
	public PopupEvent(PopupAction act){
		this.action = act;
	}

}
