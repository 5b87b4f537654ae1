package com.pelbelor.qiaokao.aphone.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * grade_id uses the JSON key grade; other_class starts as an empty string, not null.
 */
public class GradeClassInfoEn implements Serializable{

	/**
	 * 年级名称
	 */
	public String grade_name;
	
	/** 年级id*/
	@SerializedName("grade")
	public int grade_id;
	
	/** 班级名称*/
	public String class_name;
	
	/**班级id  -1，班级不存在 -2：其他  -3：来自培训机构*/
	public int class_id;
	
	/**其它班级*/
	public String other_class = "";
}
