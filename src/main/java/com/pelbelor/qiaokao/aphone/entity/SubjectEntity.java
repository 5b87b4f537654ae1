/*
 * Subject record keyed by an id the database does not assign; sort is held as text, not a number.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class SubjectEntity implements Serializable{
	/**
	 * 学科id
	 */
	@Id
	@NoAutoIncrement
	public int id;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 顺序
	 */
	public String sort;
}
