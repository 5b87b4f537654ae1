/*
 * Event carrying a UserUpdateType and an optional string value, which is null with the
 * one-argument constructor.
 */
package com.pelbelor.qiaokao.aphone.event;

/**
 * 用户信息更新后，上下文的更新
 */
public class UserUpdateEvent{
	public UserUpdateType type;	
	public String value;
	
	public UserUpdateEvent(UserUpdateType type){
		this.type = type;
	}
	
	public UserUpdateEvent(UserUpdateType type,String value){
		this.type = type;
		this.value = value;
	}

}
