/*
 * Submits star ratings for a video by sending the video id, the rater's user id and a list of
 * MarkStarEntity under "star_propert_list", with the op "star.sumbitstar". The returned PocRequest
 * parses the reply through ObjectTypeToken. execute reads the three arguments and wraps the
 * request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 标星
 * 
 * 
 */
public class SubmitMarkValue extends ApiAction
{

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// The cast to List<MarkStarEntity> is unchecked, so any List passes here, and element
		// types are only checked when items are used.
		return toBundle(submitMarkValue(context, (Long)params[0],(Long) params[1], (List<MarkStarEntity>) params[2]));
	}

	/**
	 * 提交评星
	 * 
	 * @param videoId
	 * @param addUserId
	 * @param markValues
	 * @throws HttpException
	 */
	public static PocRequest<Object> submitMarkValue(Context context, long videoId, long addUserId, List<MarkStarEntity> markValues)
			throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("video_id", videoId);
		request.put("add_user_id", addUserId);
		// The caller's list object goes into the map as is, so its contents at send time are what
		// is sent.
		request.put("star_propert_list", markValues);
		request.put("op", "star.sumbitstar");

		// 构造解析对象
		ObjectTypeToken typeToken = new ObjectTypeToken();

		PocRequest<Object> pocRequest = new PocRequest<Object>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

}
