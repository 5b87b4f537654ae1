/*
 * School record with type, name, and province, city and area names and codes.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class SchoolEntity implements Serializable {

	/**
	 * Carries no database annotation; id is a plain field.
	 */
	public int id;

	/** 学校类型 */
	public int type;

	/** 学校名称 */
	public String name;

	/**
	 * 省份名称
	 */
	public String province_name;

	/**
	 * 省份code
	 */
	public String province_code;

	/**
	 * 城市名称
	 */
	public String city_name;

	/**
	 * 城市code
	 */
	public String city_code;

	/**
	 * 地区名称
	 */
	public String area_name;

	/**
	 * 地区code
	 */
	public String area_code;

}
