/*
 * Audio data for a Bezier recording: voice file path, duration, and the topic and answer scale
 * factors.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**贝塞尔数据录制音频相关数据**/
@Table(name ="TutorBezierVideoEntity")
public class TutorBezierVideoEntity implements Serializable {
	@Id
	public int id;
	
	/**音频路径*/
	public String voicePath;
	
	/**音频时长*/
	public long videoTime;
	
	/**题目缩放比例*/
	public float kTopic;
	
	/**答案缩放比例*/
	public float kAnswer;
	public static final long serialVersionUID = 1L;
}
