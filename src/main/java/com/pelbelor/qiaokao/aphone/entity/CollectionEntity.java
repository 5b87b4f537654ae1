package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.io.Serializable;

public class CollectionEntity implements Serializable {
	/**
	 * STATUS_DEL marks a collection as logically deleted; new instances start at STATUS_NOR.
	 */
	public static final int STATUS_DEL = 0;
	public static final int STATUS_NOR = 1;
	
	/**
	 * New instances start at SYNSTATUS_NO until marked SYNSTATUS_YES.
	 */
	public static final int SYNSTATUS_YES = 1;
	public static final int SYNSTATUS_NO = 0;

	/**
	 * Local auto-increment primary key, separate from collection_id.
	 */
	@Id
	public int locoal_id;
	
	public String title;
	
	//收藏ID
	public long collection_id;
	
	/**
	 * 类型：1 视频教程 2解题技巧 4书本课本页码
	*/
	public int type;
	
	/**收藏对象了id**/
    public long object_id;
	    
	/**
	 * 视频ID或书本课本ID
	 */
	public long video_id;
	
	/**
	 * Id fields that do not apply to an item stay 0, and text fields stay null.
	 */
	public long question_id;
	
	public int trick_id;
	
	public String video_des;
	
	public long book_id;
	
	public long book_thum_image_id;
	public String book_thum_image_url;
	
	public int add_time;
	public String add_time_str;
	
	public long trick_thum_image_id;
	public String trick_thum_image_url;

	public long video_teacher_id;
	public String video_teacher_name;
	public long video_teacher_avatar_id;
	public String video_teacher_avatar_url;
	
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

/**
 *	collection_id bigin 收藏ID
    type  int a类型：1 视频教程 2解题技巧 4书本课本页码
    video_id  bigin 视频ID或书本课本ID
    question_id bigin 所属题目
    trick_id  int 所属解题技巧
    video_des  string
    book_id  bigin 书本课本ID
    book_thum_image_id bigin
    book_thum_image_url string
    add_time int
    add_time_str string
    trick_thum_image_id bigin 解题技巧文件ID
    trick_thum_image_url string 解题技巧文件URL
    video_teacher_id bigin 教师ID
    video_teacher_name  string
    video_teacher_avatar_id  bigin 教师头像
    video_teacher_avatar_url  string 教师头像URL
 * 
 */
