/*
 * Sends a new user's registration details with the op "qiaokao.submitregistinfo" through
 * sendOauthRequest. It returns the PocRequest with the parsed UserEntity, and execute takes a
 * single UserEntity and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 提交注册信息
 * 
 * 
 */
public class SubmitRegisterUser extends ApiAction
{

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		return toBundle(submitRegisterUser(context, (UserEntity) params[0]));
	}

	public static PocRequest<UserEntity> submitRegisterUser(Context context, UserEntity user) throws HttpException
	{
		// Every value is read from user, so user must be non-null; fields that are null go into
		// the map as null values, which HashMap accepts.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user.user_id);
		map.put("code", user.code);
		// The password passes through UiUtils.encodeUpper, so the map holds that output rather
		// than the plain password.
		map.put("password", UiUtils.encodeUpper(user.password));
		map.put("nick_name", user.nick_name);
		map.put("province_code", user.province_code);
		map.put("province_name", user.province_name);
		map.put("city_code", user.city_code);
		map.put("city_name", user.city_name);
		map.put("area_code", user.area_code);
		map.put("area_name", user.area_name);
		map.put("school_type", user.school_type);
		map.put("school_id", user.school_id);
		map.put("school_name", user.school_name);
		map.put("grade_id", user.grade_id);
		map.put("op", "qiaokao.submitregistinfo");

		// 构造解析对象
		UserTypeToken typeToken = new UserTypeToken();

		// UserTypeToken sets the parse target for the reply, which comes back as a UserEntity.
		PocRequest<UserEntity> request = new PocRequest<UserEntity>(typeToken);
		request.sendOauthRequest(context, map);
		return request;
	}
}
