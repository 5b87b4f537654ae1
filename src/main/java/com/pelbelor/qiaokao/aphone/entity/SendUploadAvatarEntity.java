/*
 * Avatar upload request: user id, base64 image text without a data-URL prefix, file suffix and
 * module name.
 */
package com.pelbelor.qiaokao.aphone.entity;

import java.io.Serializable;

public class SendUploadAvatarEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	public long user_id;
	
	/**
	 *图片base64码 没有前缀data:image/jpg;base64,
	 */
	public String base64_str;
	
	/**
	 * 后缀名 如jpg
	 */
	public String suffix_name;
	
	/**
	 *模块名 avatar头像
	 */
	public String module_name;
}
