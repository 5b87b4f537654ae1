/*
 * Searches schools by keyword, one page of 20 at a time, limited to the school types held in a
 * static list, using the op "school.getschoolinfobykeyword". The request goes out through
 * sendSchoolRequest rather than sendRequest. The returned PocRequest holds the parsed
 * List<SchoolEntity>, and execute reads the keyword and page number and wraps the request with
 * toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 搜索学校
 * 
 * 
 */
public class SearchSchool extends ApiAction
{

	/** 查询的学校类型 **/
	private static List<Integer> schoolTypes = new ArrayList<Integer>();
	/**
	 * The static list is filled once when the class loads, and the same instance goes into every
	 * request map, so changing it affects all later searches.
	 */
	static
	{
		schoolTypes.add(2);
		schoolTypes.add(3);
	}

	/**
	 * 按关键字搜索学校
	 * 
	 * @param schoolName
	 * @param pageNo
	 * @throws HttpException
	 */
	public static PocRequest<List<SchoolEntity>> searchSchool(Context context, String schoolName, int pageNo) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("key_word", schoolName);
		request.put("page_no", pageNo);
		request.put("page_size", 20);
		// type_list carries the two values, 2 and 3, added in the static block.
		request.put("type_list", schoolTypes);
		request.put("op", "school.getschoolinfobykeyword");

		// 构造学校列表解析对象
		SchoolListTypeToken typeToken = new SchoolListTypeToken();

		PocRequest<List<SchoolEntity>> pocRequest = new PocRequest<List<SchoolEntity>>(typeToken);
		pocRequest.sendSchoolRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be the String keyword and params[1] an Integer page number.
		return toBundle(searchSchool(context, (String) params[0], (Integer) params[1]));
	}

}
