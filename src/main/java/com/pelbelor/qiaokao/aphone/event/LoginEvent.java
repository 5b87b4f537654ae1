/*
 * Event carrying a LoginType and, through the two-argument constructor, a UserEntity; otherwise
 * user stays null.
 */
package com.pelbelor.qiaokao.aphone.event;

import com.pelbelor.qiaokao.aphone.entity.UserEntity;

/**
 * 登陆更新后，上下文的更新
 */
public class LoginEvent{
	public LoginType type;	
	public UserEntity user;

	
	public LoginEvent(LoginType type){
		this.type = type;
	}
	
	public LoginEvent(LoginType type,UserEntity user){
		this.user = user;
		this.type = type;
	}

}
