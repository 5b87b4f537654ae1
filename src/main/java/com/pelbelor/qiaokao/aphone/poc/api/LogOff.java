/*
 * Sends a logout with the op "qiaokao.LogOff" through sendOauthRequest. It returns the PocRequest
 * holding the parsed TipEntity, and execute takes no arguments and wraps the request with
 * toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class LogOff extends ApiAction
{
	/**
	 * 发送登出信息
	 * 
	 * @param context
	 * @return
	 * @throws HttpException
	 */
	public static PocRequest<TipEntity> logOff(Context context) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("op", "qiaokao.LogOff");
		// A plain class works as the parse target because TipEntity is not generic; the List
		// results in this package use type tokens instead.
		PocRequest<TipEntity> pocRequest = new PocRequest<TipEntity>(TipEntity.class);
		pocRequest.sendOauthRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		return toBundle(logOff(context));
	}

}
