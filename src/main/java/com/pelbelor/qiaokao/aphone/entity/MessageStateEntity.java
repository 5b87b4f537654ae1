/*
 * Pairs an unread message id with its message time.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class MessageStateEntity implements Serializable {

	/**
	 * 未读消息id
	 */
	public long id;
	
	/**
	 * 消息时间
	 */
	public long modify_time;

}
