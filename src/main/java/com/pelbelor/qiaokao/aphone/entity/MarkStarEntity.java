/*
 * Star mark on a video, stored in table mark_star_entity, with value giving the second at which
 * the mark shows.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.pelbelor.qiaokao.aphone.OwnApplication;

import java.io.Serializable;

@Table(name = "mark_star_entity")
public class MarkStarEntity implements Serializable {
	/**
	 * 星标ID
	 */
	@Id
	public int sid;
	
	/**
	 * 视频ID
	 */
	public long video_id;
	
	/**
	 * 星标名称
	 */
	public String name;
	
	/**
	 * Separate from sid, which is the table key; nothing here links the two.
	 */
	public int id;
	
	/**
	 * 星标显示秒数
	 */
	public int value;
	
	/**
	 * 用户ID
	 */
	public long user_id = OwnApplication.getLoginUserId();
}
