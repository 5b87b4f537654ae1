/*
 * A titled group of selectable store conditions.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;
import java.util.List;

public class StoreConditionEntity implements Serializable {
	public String title;
	
	public List<StoreConditionTextEntity> contentList;
}
