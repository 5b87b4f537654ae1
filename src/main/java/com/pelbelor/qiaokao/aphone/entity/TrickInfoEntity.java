/*
 * Trick detail whose chapter_list nests TrickQuestionEntity chapters, and each chapter holds
 * TrickQuestion items.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class TrickInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	public int id;
	
	/** 机构id*/ 	
	public int agency_id;
	
	/**解题技巧id*/
	public int trick_id;	
	
	/** 名称*/
	public String name;	
	
	/**内容*/
	public String content;	
	
	public List<TrickQuestionEntity> chapter_list;
}
