/*
 * Kinds of user update carried by UserUpdateEvent, from phone, sex and nickname changes to the
 * message count and new comments.
 */
package com.pelbelor.qiaokao.aphone.event;

/**
 * 用户更新的类型
 */
public enum UserUpdateType {
	UPDATE_PHONE_SUCCESS,
	UPDATE_SEX,
	CHECK_PWD,
	UPLOAD_AVATAR_SUCCESS,
	UPDATE_USERINFO_SUCCESS,
	UPDATE_NICKNAME,
	UPDATE_MESSAGE_COUNT,
	NEW_COMMENT,
	;
}
