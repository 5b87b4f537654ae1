/*
 * Event object holding one DialogAction, set at construction in a public field.
 */
package com.pelbelor.qiaokao.aphone.event;

public class DialogEvent {
	
	public DialogAction action;
	
	public DialogEvent(DialogAction act){
		this.action = act;
	}
	

}
