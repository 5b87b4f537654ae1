/*
 * Event pairing a SelectType with an untyped data payload that receivers must cast.
 */
package com.pelbelor.qiaokao.aphone.event;

/**
 * 选择后，上下文的更新
 */
public class SelectEvent{
	public SelectType type;	
	public Object data;
	
	public SelectEvent(SelectType type,Object data){
		this.type = type;
		this.data = data;
	}

}
