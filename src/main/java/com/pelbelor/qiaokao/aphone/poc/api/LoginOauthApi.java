/*
 * Logs a user in by passing two string arguments, a new PocRequest and the flag true to
 * TokenCache.authorize, then wraps the result with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;

import zhl.common.datadroid.base.ApiAction;
import app.common.oauth.TokenCache;

/**
 * 用户登录
 * 
 * 
 */
public class LoginOauthApi extends ApiAction
{
	@Override
	public Bundle execute(Context context, Serializable... params)
	{
		// params[0] and params[1] must both be Strings; unlike the other actions here, this
		// execute declares no HttpException.
		return toBundle(TokenCache.authorize(context, (String) params[0], (String) params[1], new PocRequest(), true));
	}
}
