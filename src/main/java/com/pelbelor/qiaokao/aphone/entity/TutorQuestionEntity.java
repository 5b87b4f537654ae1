/*
 * Textbook question stored in table TutorQuestionEntity, with all state private behind one getter
 * and one setter per field. question_id is the key and is @NoAutoIncrement, so set it before
 * saving. No method does more than read or write its own field, so calls need no set order.
 * TutorQuestionNewEntity names the same table.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "TutorQuestionEntity")
public class TutorQuestionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Id
	@NoAutoIncrement
	private int question_id; 	// 课本题id
	private int book_id;  // 书本id
	private int page_no;  //位置
	private String title; 	// 题干 
	private String content; //讲解 
	private String image_en_url; //图片en
	private long image_id; //图片id
	private String answer_image_en_url; //答案图片en
	private long answer_image_id; //答案图片Id
	private String question_no;
	
	/**
	 * Getters return the stored value as is: null for a string that was never set and 0 for a
	 * number that was never set.
	 */
	public String getAnswer_image_en_url() {
		return answer_image_en_url;
	}
	public long getAnswer_image_id() {
		return answer_image_id;
	}
	public int getBook_id() {
		return book_id;
	}
	public String getContent() {
		return content;
	}
	public String getImage_en_url() {
		return image_en_url;
	}
	public long getImage_id() {
		return image_id;
	}
	public int getPage_no() {
		return page_no;
	}
	public int getQuestion_id() {
		return question_id;
	}
	public String getQuestion_no() {
		return question_no;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Setters store the value without checks; setQuestion_id changes the primary key value itself.
	 */
	public void setAnswer_image_en_url(String answer_image_en_url) {
		this.answer_image_en_url = answer_image_en_url;
	}
	public void setAnswer_image_id(long answer_image_id) {
		this.answer_image_id = answer_image_id;
	}
	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImage_en_url(String image_en_url) {
		this.image_en_url = image_en_url;
	}
	public void setImage_id(long image_id) {
		this.image_id = image_id;
	}
	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}
	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}
	public void setQuestion_no(String question_no) {
		this.question_no = question_no;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
