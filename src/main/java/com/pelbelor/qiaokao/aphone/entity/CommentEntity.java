package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

/**
 * type picks book (0) or video (1), but this class carries only book_id.
 */
public class CommentEntity implements Serializable {
	/**
	 * 评论id
	 */
	public long comment_id;
	
	/**
	 * 用户id
	 */
	public long user_id;
	
	/**
	 * 用户昵称
	 */
	public String user_nick_name;
	
	/** 回复评论id*/
	public long parent_id;
	
	/**内容*/
	public String content;
	
	/**类型 0书本课本页码  1视频*/
	public int type;
	
	/**书本id*/
	public long book_id;
	
	
	/**解题技巧id*/
	public int trick_id;
}
