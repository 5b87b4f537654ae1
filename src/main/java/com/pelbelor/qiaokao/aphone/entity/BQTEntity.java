/*
 * Groups a question, its tutor question, its book and its resource files into one serializable
 * object.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;
import java.util.List;

public class BQTEntity implements Serializable {
	public QuestionInfoEntity question_info;
	
	public TutorQuestionNewEntity tutor_question;
	
	public BookEntity book_info;
	
	public List<ResourceFileEn> resens;
}
