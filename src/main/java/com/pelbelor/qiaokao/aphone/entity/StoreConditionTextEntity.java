package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

/**
 * selected and type are 0/1 flags stored as int, not boolean.
 */
public class StoreConditionTextEntity implements Serializable {
	public int condition_id;
	
	/**
	 * 选择条件名称
	 */
	public String name;
	
	/**
	 * 是否选中0 未 1被选中
	 */
	public int selected;
	
	/**
	 * 0全部/未使用 1使用
	 */
	public int type;
}
