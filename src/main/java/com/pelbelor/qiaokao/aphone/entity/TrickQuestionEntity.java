/*
 * Chapter of a trick with its id, name, description and list of questions.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class TrickQuestionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Id
	public int id;
	
	/**课程id*/ 
	public int chapter_id;
	
	/**课程名称*/ 	
	public String name;	
	
	/**内容描述*/ 	
	public String content;	
	
	public List<TrickQuestion> question_list;
}
