/*
 * Event pairing a StoreType with an untyped data payload that receivers cast.
 */
package com.pelbelor.qiaokao.aphone.event;

public class StoreEvent{
	public StoreType type;
	public Object data;
	
	public StoreEvent(StoreType type, Object data){
		this.type = type;
		this.data = data;
	}

}
