package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class BookEntity implements Serializable{
	/**
	 * 书本id
	 */
	@Id
	@NoAutoIncrement
	public int book_id;
	
	
	/**
	 * 学科id
	 */
	public int subject_id;
	
	
	/**
	 * 教辅类型 1教材 2习题册 3辅导用书
	 */
	public int type;
	/**
	 * 名称
	 */
	public String name;

	/**
	 *类型名称
	 */
	public String type_name;

	/**
	 * 适用学段id 1小学 2初中 3高中
	 */
	public int application_stage;
	
	/**
	 * 适用教材版本
	 */
	public int textbook_version;

	/**
	 * 年级名称 
	 */
	public String grade_name;
	/**
	 * 缩略图id
	 */
	public long cover_image_thum;
	
	/**
	 * 缩略图地址
	 */
	public String cover_image_thum_url;
	
	/**
	 * 书本封面图id
	 */
	public long cover_image;
	
	/**
	 * 书本封面地址
	 */
	public String cover_image_url;
	
	/**
	 *播放次数 
	 */
	public String play_count_str;
	
	/**
	 * 评论次数
	 */
	public String comment_count_str;
	
	/**
	 * 页数
	 */
	public int total_page_count;
	
	/**
	 * 书本系列名称
	 */
	public String series_name;
	
	/**
	 * 系列id
	 */
	public int series;
	
	/**
	 * Cache for toBookBuyEntity, and part of the serialized state because it is not transient.
	 */
	private BookBuyEntity bookBuyEntity;
	/**
	 * Returns a BookBuyEntity built on the first call and reused afterwards, so later edits here
	 * are not carried over.
	 */
	public BookBuyEntity toBookBuyEntity(){
		if(bookBuyEntity==null){
			bookBuyEntity = new BookBuyEntity();
			bookBuyEntity.book_id = book_id;
			
			bookBuyEntity.subject_id = subject_id;
			bookBuyEntity.type = type;
			bookBuyEntity.name = name;
			bookBuyEntity.type_name = type_name;
			bookBuyEntity.grade_name = grade_name;
			
			bookBuyEntity.cover_image_thum = cover_image_thum;
			bookBuyEntity.cover_image_thum_url = cover_image_thum_url;
			bookBuyEntity.cover_image = cover_image;
			bookBuyEntity.cover_image_url = cover_image_url;
			
			bookBuyEntity.play_count_str = play_count_str;
			bookBuyEntity.comment_count_str = comment_count_str;
			bookBuyEntity.total_page_count = total_page_count;
			
			bookBuyEntity.series_name = series_name;
			bookBuyEntity.series = series;
			
			bookBuyEntity.application_stage = application_stage;
			bookBuyEntity.textbook_version = textbook_version;
		}
		return bookBuyEntity;
	}

}
