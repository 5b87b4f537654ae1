/*
 * Local learning record linking a question to its book, video, trick and page, plus share and
 * teacher display fields. Status 1 means normal and 0 logically deleted; synchroedStatus stays 0
 * until the server has the record. The login user id is read once, at construction.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.io.Serializable;

public class LearningRecordEntity implements Serializable{
	public static final int STATUS_DEL = 0;
	public static final int STATUS_NOR = 1;
	
	public static final int SYNSTATUS_YES = 1;
	public static final int SYNSTATUS_NO = 0;
	
	@Id
	public int locoal_id;
	
	/**
	 * 标题
	 */
	public String title;
	
	public long question_id;
	
	public long learning_record_id;
	
	/**
	 * 书本课本ID
	 */
	public long book_id;
	public String book_name;
	public long  book_image_id;
	public String book_image_url;
	public int add_time; 
	public String add_time_str;
	/**
	 * 视频教程ID
	 */
	public long video_id;
	
	public String video_des;
	
	/**
	 * 解题技巧ID
	 */
	public int trick_id;
	public long trick_thum_image_id;
	public String trick_thum_image_url;
	
	
	/**
	 * 分享栏
	 * 
	 */
	
	public long book_thum_image_id;
	public String book_thum_image_url;
	
	/**
	 * 视频授课老师
	 */
	public long video_teacher_id;
	public String video_teacher_name;
	public long video_teacher_avatar_id;
	public String video_teacher_avatar_url;
	
	/**
	 * 课本页码
	 */
	public int page_no;
	
	/**
	 * 题号
	 */
	public String question_no;
	
	
	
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
