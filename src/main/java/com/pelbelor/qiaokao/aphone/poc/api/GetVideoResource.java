/*
 * Fetches the downloadable resource files for a video within a book, sending both ids with the op
 * "video.getvideodownload". It returns the PocRequest with the parsed List<ResourceFileEn>, and
 * execute reads book id then video id and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取视频资料列表
 * 
 * 
 */
public class GetVideoResource extends ApiAction
{

	/**
	 * 获取视频资料列表
	 * 
	 * @param bookId
	 * @param videoId
	 * @throws HttpException
	 */
	public static PocRequest<List<ResourceFileEn>> getVideoResource(Context context, long bookId, long videoId) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("book_id", bookId);
		request.put("video_id", videoId);
		// Both ids go into the same request, so the list returned is scoped to that book and video
		// pair.
		request.put("op", "video.getvideodownload");

		// 构造解析对象
		ResourceFileListTypeToken typeToken = new ResourceFileListTypeToken();
		PocRequest<List<ResourceFileEn>> pocRequest = new PocRequest<List<ResourceFileEn>>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// Both arguments must be Long, not Integer: a boxed int such as 5 arrives as Integer, and
		// the cast throws ClassCastException.
		return toBundle(getVideoResource(context, (Long) params[0], (Long) params[1]));
	}

}
