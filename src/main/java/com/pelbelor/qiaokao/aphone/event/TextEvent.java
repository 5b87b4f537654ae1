/*
 * Event carrying one public text string, which is null with the no-argument constructor.
 */
package com.pelbelor.qiaokao.aphone.event;

public class TextEvent {
	
	public TextEvent(){}
	public TextEvent(String text){
		this.text = text;
	}
	
	public String text;
}
