/*
 * Playback flag row in table TutorAnswerShowEntity, holding a time and an isShowing value.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "TutorAnswerShowEntity")
public class TutorAnswerShowEntity implements Serializable{
	
	public TutorAnswerShowEntity(){}
	
	/**
	 * Sets both values; the empty constructor leaves time at 0, which means not playable.
	 */
	public TutorAnswerShowEntity(long time,int isShowing){
		this.time = time;
		this.isShowing = isShowing;
	}
	
	public static final long serialVersionUID = 1L;
	@Id
	public int id;
	
	/**
	 * 0 不能播放 时间 其它能播放
	 */
	public long time;
	
	public int isShowing = 0;
}
