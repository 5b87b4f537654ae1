/*
 * Serializable holder for one collection id, built empty or with the id.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class CollectionTipEntity implements Serializable {

	public long collection_id;
	
	public CollectionTipEntity(){}
	
	public CollectionTipEntity(long collection_id){
		this.collection_id = collection_id;
	}
}
