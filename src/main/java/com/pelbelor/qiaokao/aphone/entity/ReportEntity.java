package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

/**
 * A report on one object: its kind (type), which one (object_id), and why (reason_type).
 */
public class ReportEntity implements Serializable {
	/**
	* 1留言 2视频评论 3教辅评论 4营销管理 5题目列表 6视频观看历史 7用户收藏
	 */public int type;
	 /** 书本id或视频id或老师id*/
	 public long object_id;
	 
     

	 /**反馈类型	1:版权问题,2.网站内容不实 3.标题夸张 4:音画不同步*/
	 public int reason_type;
	 
     /** 描述*/
	 public String content;

}
