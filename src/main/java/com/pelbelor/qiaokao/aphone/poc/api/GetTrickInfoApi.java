/*
 * Requests the full content of one post by its id, using the op "trick.gettrickinfo". It returns
 * the PocRequest carrying the parsed TrickInfoEntity, and execute takes the id as its first
 * argument and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TrickInfoEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取某个帖子的完整内容
 * 
 * 
 */
public class GetTrickInfoApi extends ApiAction
{
	/**
	 * 获取某个帖子的完整内容
	 *
	 * @param context
	 * @param trickId
	 */
	public static PocRequest<TrickInfoEntity> getTrickInfo(Context context, int trickId) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		// trickId is the only input, so the reply always concerns exactly one post.
		request.put("trick_id", trickId);
		request.put("op", "trick.gettrickinfo");

		// 构造帖子详情解析对象
		TrickInfoTypeToken typeToken = new TrickInfoTypeToken();

		PocRequest<TrickInfoEntity> pocRequest = new PocRequest<TrickInfoEntity>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be an Integer; it is unboxed to int, so a null value throws
		// NullPointerException.
		return toBundle(getTrickInfo(context, (Integer) params[0]));
	}

}
