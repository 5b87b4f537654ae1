/*
 * Tutor answer video record in table TutorAnswerEntity. upload starts at 1, meaning not yet
 * uploaded, and downFinish starts at 0.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/** 解题技巧答案 **/
@Table(name = "TutorAnswerEntity")
public class TutorAnswerEntity implements Serializable, Cloneable {
	/**
	 * 主键
	 */
	@Id
	public int id;
	
	/**
	 * 视频名称
	 */
	public String video_des;

	/**
	 * 视频路径
	 */
	public String video_path;

	/**
	 * 备注
	 **/
	public String ad_str;

	/**
	 * 老师名字
	 */
	public String add_user_name;

	/**
	 * 老师头像
	 */
	public String avatar_url;

	public int avatar_id;

	/**
	 * 评论数量
	 **/
	public String comment_count_str;

	/**
	 * 在线情况
	 * 0=不在线 1=及时在线 2=有空在线
	 * **/
	public int online_status;

	/**
	 * 回答该题目的老师id
	 * **/
	public int teacher_id;
	public int agency_id;
	
	public long add_user_id;
	
	public long question_id;
	
	public int add_time;
	
	public int audit_status;
	/**
	 * 播放次数
	 */
	public String play_count_str;
	
	/**
	 * 下载完成标志0 未完成  不等于 0 已下载（存储已下载的数据）
	 */
	public int downFinish;
	
	/**
	 * 上传完成标志 0上传完成 1未上传完成或新建复制文件
	 */
	public int upload = 1;
	
	public long video_id;
	
	/**
	 *  整个音频录制过程的总时长 
	 */
	public long video_total_time;
	
	/**
	 *  记录生成的文件的最大时长 
	 */
	public int record_time;
	
	/**打星*/
	public int star_value;
	
	/**
	 * Object.clone copies field by field, and every field here is a primitive or a String, so the
	 * copy shares nothing that can change. Because the class implements Cloneable, the catch
	 * branch is not reached and the copy is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
