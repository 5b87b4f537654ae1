/*
 * Fetches the subject list with the op "book.getsubjectlist" and no other parameters. It returns
 * the PocRequest that holds the parsed List<SubjectEntity>, and execute wraps that request with
 * toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetSubjectList extends ApiAction
{

	/**
	 * 获取学科列表
	 * 
	 * @throws HttpException
	 */
	public static PocRequest<List<SubjectEntity>> getSubjectList(Context context) throws HttpException
	{
		// The map holds only the op key, so every call sends an identical request.
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("op", "book.getsubjectlist");
		SubjectListType typeToken = new SubjectListType();
		PocRequest<List<SubjectEntity>> pocRequest = new PocRequest<List<SubjectEntity>>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// Any params passed in are ignored, because the request needs no input.
		return toBundle(getSubjectList(context));
	}

}
