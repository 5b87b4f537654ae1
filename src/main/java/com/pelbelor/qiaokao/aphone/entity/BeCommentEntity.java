package com.pelbelor.qiaokao.aphone.entity;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.io.Serializable;

public class BeCommentEntity implements Serializable {
	/**
	 * 评论用户昵称
	 */
	public String user_nick_name;

	/**
	 * 评论用户id
	 */
	@SerializedName("user_id")
	public long add_user_id;

	/**
	 * 头像url
	 */
	public String avatar_url;
	/**
	 * 头像id
	 */
	public long avatar_id;
	/**
	 * 评论内容
	 */
	public String content;

	public int add_time;

	/**
	 * 评论ID
	 */
	public long commment_id;

	/**
	 * 回复内容
	 */
	public String becomment_content;

	/**
	 * 评论时长
	 */
	public String comment_time_str;
	
	/**
	 *  类型 0书本课本页码  1视频
	 */
	public int type;
	
	/**
	 * 视频id
	 */
	public long video_id;
	
	/**
	 * 书本id
	 */
	public long book_id;

	/**
	 * 解题技巧id
	 */
	public int trick_id;

	/**
	 * id
	 */
	@Id
	@NoAutoIncrement
	public long id;
	
	/**
	 * Taken from OwnApplication.getLoginUserId() when the instance is constructed, including JSON parsing;
	 * later changes to that value do not update it.
	 */
	public long login_user = OwnApplication.getLoginUserId();
}
