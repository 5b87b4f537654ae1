package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class GetValidateCode extends ApiAction
{

	/**
	 * 获取验证码
	 * 
	 * @param user
	 * @throws HttpException
	 */
	public static PocRequest<String> getValidateCode(Context context, UserEntity user) throws HttpException
	{
		// user must be non-null, since phone and requestType are read from it; device_id comes
		// from the same PreferenceUtil.getDeviceId as in GetUserInfo.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone", user.phone);
		map.put("device_id", PreferenceUtil.getDeviceId(context));
		map.put("type", user.requestType);
		map.put("op", "qiaokao.applyregist");

		// The response is parsed as a plain String.
		PocRequest<String> request = new PocRequest<String>(String.class);
		request.sendOauthRequest(context, map);
		return request;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be a UserEntity.
		return toBundle(getValidateCode(context, (UserEntity) params[0]));
	}

}
