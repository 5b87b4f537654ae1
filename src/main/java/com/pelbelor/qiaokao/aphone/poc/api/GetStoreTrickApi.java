/*
 * Sends a post-list query with the op "trick.gettricklist", built from a QueryParamsLite. It
 * returns the PocRequest whose result is the parsed List<TrickEntity>. execute unpacks the single
 * argument and wraps that request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 帖子的摘要列表
 * 
 * 
 */
public class GetStoreTrickApi extends ApiAction
{
	/**
	 * 获取帖子列表
	 *
	 * @param context
	 * @param params
	 */
	public static PocRequest<List<TrickEntity>> getStoreTrickList(Context context, QueryParamsLite params) throws HttpException
	{
		// specialId goes out under the key "section" and gradeId under "grade_id"; the key
		// "seach_type" is spelled exactly as written.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("seach_type", params.searchType);
		map.put("key_word", params.keyword);
		map.put("section", params.specialId);
		map.put("subject_id", params.subjectId);
		map.put("grade_id", params.gradeId);
		map.put("page_no", params.pageNo);
		map.put("page_size", params.pageSize);
		map.put("op", "trick.gettricklist");

		TrickListType typeToken = new TrickListType();
		PocRequest<List<TrickEntity>> request = new PocRequest<List<TrickEntity>>(typeToken);
		request.sendRequest(context, map);
		return request;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// The cast needs params[0] to be a QueryParamsLite; a missing argument throws
		// ArrayIndexOutOfBoundsException.
		return toBundle(getStoreTrickList(context, (QueryParamsLite) params[0]));
	}

}
