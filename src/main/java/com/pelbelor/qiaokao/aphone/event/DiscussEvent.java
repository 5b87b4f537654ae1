/*
 * Event pairing a DiscussAction with optional text; the one-argument constructor leaves content
 * null.
 */
package com.pelbelor.qiaokao.aphone.event;

public class DiscussEvent{
	
	public DiscussAction action; 
	public String content;

	public DiscussEvent(DiscussAction act){
		this.action = act;
	}
	
	public DiscussEvent(DiscussAction act, String content){
		this.action = act;
		this.content = content;
	}

}
