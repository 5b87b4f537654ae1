/*
 * Submits the details of a recorded answer video for a question with the op "video.sumbitvideo".
 * It returns the PocRequest with the parsed VideoEntity. execute unpacks seven arguments in the
 * order of the method parameters and wraps the request with toBundle.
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
 * 提交问题视频信息
 * 
 */
public class SubmitVideoInfo extends ApiAction
{

	/**
	 * 提交视频信息
	 * 
	 */
	public static PocRequest<VideoEntity> submitVideoInfo(Context context, long questionId, String videoPath, String videoDes,
			long videoTotalTime, int recordTime, long dbId, long audio_id) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("question_id", questionId);
		request.put("video_des", videoDes);
		request.put("video_total_time", videoTotalTime);
		request.put("record_time", recordTime);
		request.put("db_id", dbId);
		request.put("audio_id", audio_id);
		// videoPath is put last, although it is the second parameter; the order in a HashMap has
		// no effect on the keys that are sent.
		request.put("video_path", videoPath);
		request.put("op", "video.sumbitvideo");

		// 构造解析对象
		VideoEntityTypeToken typeToken = new VideoEntityTypeToken();
		PocRequest<VideoEntity> pocRequest = new PocRequest<VideoEntity>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// The types must be Long questionId, String videoPath, String videoDes, Long
		// videoTotalTime, Integer recordTime, Long dbId and Long audio_id, in that order. Swapping
		// the two Strings still runs, but it sends the path as the description.
		return toBundle(submitVideoInfo(context, (Long) params[0], (String) params[1], (String) params[2], (Long) params[3],
				(Integer) params[4], (Long) params[5], (Long) params[6]));
	}

}
