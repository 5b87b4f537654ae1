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
		// Same shape as the book list but with "section" and "grade_id" keys and no "book_type";
		// keys are sent verbatim.
		HashMap<String, Object> recmd = new HashMap<String, Object>();
		recmd.put("seach_type", params.searchType);
		recmd.put("key_word", params.keyword);
		recmd.put("section", params.specialId);
		recmd.put("subject_id", params.subjectId);
		recmd.put("grade_id", params.gradeId);
		recmd.put("page_no", params.pageNo);
		recmd.put("page_size", params.pageSize);
		recmd.put("op", "trick.gettricklist");

		// Token object carries List<TrickEntity>, which no Class literal can express.
		TrickListType typeToken = new TrickListType();
		PocRequest<List<TrickEntity>> request = new PocRequest<List<TrickEntity>>(typeToken);
		request.sendRequest(context, recmd);
		return request;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be a QueryParamsLite, not a QueryParams.
		return toBundle(getStoreTrickList(context, (QueryParamsLite) params[0]));
	}

}
