/*
 * Question placement record: question id, book id, page number and question number, under a
 * database-assigned key. Its table name is the same one TutorQuestionEntity uses.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "TutorQuestionEntity")
public class TutorQuestionNewEntity implements Serializable {
	/**
	 * 数据唯一标识
	 */
	@Id
	public int id;
	
	/**
	 * 题目id
	 */
	public long question_id; // 课本题id

	/**
	 * 书本id
	 */
	public int book_id;

	/**
	 * 页码
	 */
	public int page_no;

	/**
	 * 问题编号
	 */
	public String question_no;
	
}
