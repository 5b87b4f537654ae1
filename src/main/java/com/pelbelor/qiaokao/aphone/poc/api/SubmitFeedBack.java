/*
 * Submits a feedback text and a type with the op "update.sumbitfeedback". It returns the
 * PocRequest carrying the parsed CollectionTipEntity, and execute takes the type and the text and
 * wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.CollectionTipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;
import zhl.common.utils.StorageUtils;

public class SubmitFeedBack extends ApiAction
{

	/**
	 * 提交反馈意见
	 * 
	 * @param feedback
	 * @throws HttpException
	 */
	public static PocRequest<CollectionTipEntity> submitFeedBack(Context context, int type, String feedback) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("type", type);
		// The map holds the output of StorageUtils.encodeContent, not the raw feedback text.
		request.put("content", StorageUtils.encodeContent(feedback));
		request.put("op", "update.sumbitfeedback");

		// 构造解析对象
		PocRequest<CollectionTipEntity> pocRequest = new PocRequest<CollectionTipEntity>(CollectionTipEntity.class);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be an Integer type and params[1] the String text; a null type throws
		// NullPointerException on unboxing.
		return toBundle(submitFeedBack(context, (Integer) params[0], (String) params[1]));
	}

}
