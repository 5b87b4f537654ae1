/*
 * Trick summary with grade, subject, agency, cover images and display counts.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class TrickEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Table key assigned by the database; trick_id is a separate field, so look records up by the
	 * right one.
	 */
	@Id
	public int id;
	
	public int grade_id;
	
	/** 所属学科id*/ 	
	public int subject_id;
	
	/**机构id*/
	public int agency_id;
	
	/**解题技巧id*/
	public int trick_id;	
	
	/** 名称*/
	public String name;	
	
	/**内容*/
	public String content;
	
	/** 封面*/
	public long cover_image_thum;
	
	/** 封面图片路径*/
	public String cover_image_thum_url;
	
	/**推荐术封面大图*/ 	
	public long cover_image;	
	
	/**推荐术封面大图路径*/ 	
	public String cover_image_url;	
	
	/**推荐术简介*/
	public String recommend_content;	
	
	/**播放次数*/ 	
	public String play_count_str;
	
	/**评论次数*/ 	
	public String comment_count_str;
	
	/**系列名称*/ 	
	public String series_name;
}
