/*
 * Page position and name of a question in a book, with no serialization or database annotations.
 */
package com.pelbelor.qiaokao.aphone.entity;

/**
 * 页码实体类
 */
public class TutorPageEntity {
	public int question_id;
	
	 /** 书本id*/
	public int book_id;
	
	/** 位置*/
	public int page_no;
	
	/**
	 * 题名
	 */
	public String question_name;
	
}
