/*
 * One question inside a trick chapter: stem, explanation, answer, their images and a related video
 * id, under a database-assigned key.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class TrickQuestion  implements Serializable{
	@Id
	public int id;
	
	/**题目id*/
	public long question_id;
	
	/**题干 */
	public String title;
	
	/**内容讲解*/
	public String content;
	
	/**答案 */
	public String answer;
	
	/** 图片视频*/ 	
	public String image_en_url;
	
	/** 答案图片视频*/ 	
	public String answer_image_en_url;
	
	/**答案文件ID*/ 	
	public long answer_image_id;
	
	/** 文件ID*/ 	
	public long image_id;
	
	/**关联题目所有视频ID*/ 	
	public long video_id;
}
