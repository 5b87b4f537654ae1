/*
 * File attached to a resource, with its URL, size and MD5.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 资源文件
 * 视频文件也有部分作为资源文件是有重复数据的
 */
public class ResourceFileEn implements Serializable {
	
	/**
	 * Local row key assigned by the database; the field id instead names the resource the file
	 * belongs to.
	 */
	@Id
	public long _id;
	/**
	 * 所属资源id
	 */
	public long id;
	
	/**
	 * 所属资源类型
	 */
	public int type;
	
	/**
	 * 文件URL
	 */
	
	public String url;
	
	/**
	 * 
	 * 文件大小
	 */
	public long size;
	
	/**
	 * 
	 * 文件MD5
	 */
	public String md5;

}
