/*
 * Loads one video's details from a video id and a school id, using the op "video.getvideoinfo". It
 * returns the PocRequest with the parsed VideoEntity. execute reads the two ids from its arguments
 * in that order and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 拿到视频的信息
 * 
 * 
 */
public class GetVideoInfo extends ApiAction
{

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be a Long and params[1] an Integer; both are unboxed, so a null value
		// throws NullPointerException and a wrong type throws ClassCastException.
		return toBundle(getVideoInfo(context, (Long) params[0], (Integer) params[1]));
	}

	/**
	 * 拿到视频信息
	 * 
	 * @param videoId
	 * @param schoolId
	 * @throws HttpException
	 */
	public static PocRequest<VideoEntity> getVideoInfo(Context context, long videoId, int schoolId) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("video_id", videoId);
		request.put("school_id", schoolId);
		request.put("op", "video.getvideoinfo");

		// 构造解析对象
		VideoTypeToken typeToken = new VideoTypeToken();
		PocRequest<VideoEntity> pocRequest = new PocRequest<VideoEntity>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}
}
