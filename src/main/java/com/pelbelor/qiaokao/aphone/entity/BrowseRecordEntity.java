/*
 * Local record of a viewed question or book, with a status for logical deletion and a flag for
 * whether the server has it. New instances start normal and unsynced and take the login user id
 * read at construction.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.io.Serializable;

public class BrowseRecordEntity implements Serializable{
	public static final int STATUS_DEL = 0;
	public static final int STATUS_NOR = 1;
	
	public static final int SYNSTATUS_YES = 1;
	public static final int SYNSTATUS_NO = 0;

	@Id
	public int locoal_id;
	
	public String title;
	
	public long view_record_id;
	
	public long question_id;
	
	public long book_id;
	
	public long book_thum_image_id;
	public String book_thum_image_url;
	
	public int add_time;
	public String add_time_str;
	
	/**
	 * 用户ID
	 */
	public long user_id = OwnApplication.getLoginUserId();
	/**
	 * 逻辑状态
	 */
	public int status = STATUS_NOR;
	/**
	 * 记录同步至服务器的数据状态
	 */
	public int synchroedStatus = SYNSTATUS_NO;
}
