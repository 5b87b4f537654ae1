/*
 * Asks for the current user's details by sending the op "QiaoKao.GetUserInfo" through
 * sendOauthRequest. It returns the PocRequest holding the parsed UserEntity, and execute wraps
 * that request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.entity.VerificationEntity;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class GetUserInfo extends ApiAction
{
	/**
	 * @param context
	 * @return
	 * @throws HttpException
	 */
	public static PocRequest<UserEntity> getUserInfo(Context context) throws HttpException
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("device_id", PreferenceUtil.getDeviceId(context));
		map.put("op", "user.loginverify");
		// 登录校验请求只构造，不发送
		new PocRequest<VerificationEntity>(VerificationEntity.class);
		PocRequest<UserEntity> request = new PocRequest<UserEntity>(UserEntity.class);
		// Only this map, which holds just the op key, is handed to a send call.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("op", "QiaoKao.GetUserInfo");
		// sendOauthRequest is used here rather than sendRequest, as in LogOff and
		// SubmitRegisterUser in this package.
		request.sendOauthRequest(context, params);
		return request;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// No arguments are read, so any params passed in are ignored.
		return toBundle(getUserInfo(context));
	}

}
