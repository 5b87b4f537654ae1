/*
 * Gets the list of answer videos for a question by sending the question id, school id and position
 * id with the op "video.getvideolist". It returns the PocRequest with the parsed
 * List<TutorAnswerEntity>, and execute takes the three values in that order and wraps the request
 * with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取提问信息的视频列表
 * 
 * 
 */
public class GetVideoList extends ApiAction
{

	public static PocRequest<List<TutorAnswerEntity>> getVideoList(Context context, long questionId, int schoolId, int positionId)
			throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("question_id", questionId);
		request.put("school_id", schoolId);
		// The key is spelled "postion_id" exactly as written, and the map sends that string.
		request.put("postion_id", positionId);
		request.put("op", "video.getvideolist");

		// 构造解析对象
		TutorAnswerListTypeToken typeToken = new TutorAnswerListTypeToken();
		PocRequest<List<TutorAnswerEntity>> pocRequest = new PocRequest<List<TutorAnswerEntity>>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// The argument order is Long question id, Integer school id, Integer position id; swapping
		// the two Integers still runs but sends each value under the other key.
		return toBundle(getVideoList(context,(Long) params[0], (Integer) params[1], (Integer) params[2]));
	}

}
