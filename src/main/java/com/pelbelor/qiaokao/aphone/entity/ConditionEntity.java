/*
 * Filter condition keyed by gt, sid and tid, with display names.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class ConditionEntity implements Serializable, Comparable<ConditionEntity>{
	private static final long serialVersionUID = 1L;
	
	public int id;
	/**
	 * 年级id
	 */
	public int gt;
	
	/**
	 * 学科id
	 */
	public int sid;
	
	/**
	 * 版本id
	 */
	public int tid;
	
	/**
	 * 学科名称
	 */
	public String sn;
	
	/**
	 * 版本名称
	 */
	public String tn;

	/**
	 * Returns 0 only when gt, sid and tid all match and 1 otherwise; id, sn and tn never affect
	 * the result, and it never returns a negative value.
	 */
	@Override
	public int compareTo(ConditionEntity entity) {
		
		if(entity.gt==gt&&sid==entity.sid&&tid==entity.tid){
			
			return 0;
			
		}else{
			return 1;
		}
	}
}
