/*
 * Reads one page of browse records for a book by sending the book id, a time value and a fixed
 * page size with the op "user.getviewrecorddata". It returns the PocRequest with the parsed
 * List<BrowseRecordEntity>, and execute reads the two ints and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取浏览记录
 * 
 * 
 */
public class GetViewRecordData extends ApiAction
{
	/**
	 * 获取浏览记录
	 *
	 * @param context
	 * @param book_id
	 * @param time
	 * @return
	 * @throws HttpException
	 */
	public static PocRequest<List<BrowseRecordEntity>> getViewRecordData(Context context, int book_id, int time) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("book_id",book_id);
		request.put("time", time);
		// The page size is fixed at 20 here, so callers cannot change it through the method
		// arguments.
		request.put("page_size", 20);
		request.put("op", "user.getviewrecorddata");

		// 构造浏览记录解析对象
		BrowseRecordListTypeToken typeToken = new BrowseRecordListTypeToken();

		PocRequest<List<BrowseRecordEntity>> pocRequest = new PocRequest<List<BrowseRecordEntity>>(typeToken);
		pocRequest.sendRequest(context, request);
		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// Both arguments must be Integer, in the order book id then time; a Long or a null fails
		// the cast or the unboxing.
		return toBundle(getViewRecordData(context,(Integer) params[0], (Integer) params[1]));
	}

}
