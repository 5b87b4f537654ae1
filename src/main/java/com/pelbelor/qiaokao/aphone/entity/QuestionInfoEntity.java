/*
 * Question details: stem, explanation and answer with their images, keyed by question_id.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class QuestionInfoEntity implements Serializable {
	
	/**
	 * 课本题id
	 */ 	
	@Id
	@NoAutoIncrement
	public long question_id;
	
	/**题干 */ 
	public String title;
	
	/**讲解 */ 
	public String content;
	
	/**答案*/ 
	public String answer;
	
	/**图片en*/ 
	public String image_en_url;
	
	/**图片id*/ 
	public long image_id;
	
	/**答案图片en*/ 
	public String answer_image_en_url;
	
	/**答案图片Id*/ 
	public long answer_image_id;
}
