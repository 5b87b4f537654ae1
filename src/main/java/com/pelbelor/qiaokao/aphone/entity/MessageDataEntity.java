/*
 * Message record keyed by the server's message id, which the database does not assign. Gson fills
 * id from msg_id and status from message_status. Read state starts at 0 (unread) and
 * synchroedStatus at 0 until the server is updated.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class MessageDataEntity implements Serializable{
	
	/** 消息阅读状态 未读*/
	public static final int STATUS_NORE= 0;
	/** 消息阅读状态 已读*/
	public static final int STATUS_RE = 1;
	
	/**
	 * Same 1 and 0 meanings as the sync flags of the other local records.
	 */
	public static final int SYNSTATUS_YES = 1;
	public static final int SYNSTATUS_NO = 0;
	
	
	/**
	 * 消息id
	 */
	@SerializedName("msg_id")
	@Id
	@NoAutoIncrement
	public long id;
	
	/**
	 * 发布消息用户id
	 */
	public long add_user_id;
	
	/**
	 * 接收消息用户id
	 */
	public long user_id;
	
	/**
	 * 发布消息时间
	 */
	public int add_time;
	
	/**
	 * 发布消息时间文本
	 */
	public String add_time_str;
	
	/**
	 * 消息标题
	 */
	public String title;
	
	/**
	 * 消息内容
	 */
	public String content;
	
	/**
	 * 阅读状态 0 未读 1已读
	 */
	@SerializedName("message_status")
	public int status = STATUS_NORE;
	
	/**
	 * 记录同步至服务器的数据状态
	 */
	public int synchroedStatus = SYNSTATUS_NO;

}
