/*
 * Changes a video's online status by sending the video id, status, question id and a type with the
 * op "video.onlinevideo". It returns a PocRequest whose result is parsed as a plain Object. Unlike
 * most calls here, setVideoOnlineStatus is an instance method, so execute calls it on this.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 修改视频上线状态
 * 
 * 
 */
public class ShelvesVideo extends ApiAction
{

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// The argument order is Long, Integer, Long, Integer, matching videoId, onlineStatus,
		// questionId and type.
		return toBundle(setVideoOnlineStatus(context, (Long) params[0], (Integer) params[1], (Long) params[2], (Integer) params[3]));
	}

	/**
	 * 修改是否上线
	 * 		
	 * @param context
	 * @param videoId
	 * @param onlineStatus
	 * @param questionId
	 * @param type
	 * @return
	 * @throws HttpException
	 */
	public PocRequest<Object> setVideoOnlineStatus(Context context, long videoId, int onlineStatus, long questionId, int type)throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("video_id", videoId);
		request.put("online_status", onlineStatus);
		request.put("question_id", questionId);
		request.put("type", type);
		request.put("op", "video.onlinevideo");

		// The parse target is Object.class, so callers get no typed entity back from this request.
		PocRequest<Object> pocRequest = new PocRequest<Object>(Object.class);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}
}
