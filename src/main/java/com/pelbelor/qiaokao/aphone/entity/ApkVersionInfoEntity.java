/*
 * Record of an app release, stored through the xUtils database layer and serializable. Its key id
 * is marked @NoAutoIncrement, so the database never assigns it and every saved record must carry
 * its own id.
 */
package com.pelbelor.qiaokao.aphone.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = " apk_version_info_entity")
public class ApkVersionInfoEntity implements Serializable {
	/**
	 * 版本数据库id
	 */
	@Id
	@NoAutoIncrement
	private int id;

	/**
	 * 内部版本号
	 */
	public int version_code;

	/**
	 * 版本号
	 */
	public String version_name;

	/**
	 * 更新内容
	 */
	public String content;

	/**
	 * apk下载URL
	 */
	public String app_url;

	/**
	 * apk大小
	 */
	public int size;

	/**
	 * apk Md5值
	 */
	public String md5;

	/**
	 * 最后一次修改时间（时间戳）
	 */
	public int last_modify_time;

	/**
	 * 是否强制升级 1:是  0：否
	 */
	public int if_forced_upgrade;
}
