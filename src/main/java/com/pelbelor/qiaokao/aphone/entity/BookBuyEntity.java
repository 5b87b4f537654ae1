/*
 * Book record on the purchase side, keyed by a book_id the database does not assign. Its one
 * method copies the shared fields into a BookEntity and keeps that result in a private field, so
 * each later call returns the same object. BookEntity has the opposite conversion with its own
 * cache, and the two caches are not tied to each other.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class BookBuyEntity implements Serializable{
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
	 * 用户id
	 */
	public long user_id;
	
	/**
	 * 时间
	 */
	public int add_time;
	
	/**
	 * 系列id
	 */
	public int series;
	
	/**
	 * Cache for toBookEntity; it is built once and then reused.
	 */
	private BookEntity bookEntity;
	/**
	 * Copies every field that BookEntity declares; user_id and add_time have no counterpart there
	 * and are dropped. Edits made to this object after the first call never reach the cached copy,
	 * so set fields before converting.
	 */
	public BookEntity toBookEntity(){
		if(bookEntity==null){
			// Round trip example: a BookBuyEntity with user_id 7, converted here and then back
			// through BookEntity.toBookBuyEntity, comes back as a new BookBuyEntity whose user_id
			// and add_time are 0.
			bookEntity = new BookEntity();
			bookEntity.book_id = book_id;
			
			bookEntity.subject_id = subject_id;
			bookEntity.type = type;
			bookEntity.name = name;
			bookEntity.type_name = type_name;
			bookEntity.grade_name = grade_name;
			
			bookEntity.cover_image_thum = cover_image_thum;
			bookEntity.cover_image_thum_url = cover_image_thum_url;
			bookEntity.cover_image = cover_image;
			bookEntity.cover_image_url = cover_image_url;
			
			bookEntity.play_count_str = play_count_str;
			bookEntity.comment_count_str = comment_count_str;
			bookEntity.total_page_count = total_page_count;
			
			bookEntity.series_name = series_name;
			bookEntity.series = series;
			
			bookEntity.application_stage = application_stage;
			bookEntity.textbook_version = textbook_version;
		}
		return bookEntity;
	}

}
