/*
 * Builds a book-list query from a QueryParams object and sends it with the op "book.getbooklist"
 * through a PocRequest. It returns that request, so callers can read the parsed List<BookEntity>
 * from it. The static method does the work, and execute is the ApiAction entry point that takes
 * the QueryParams as its first argument and wraps the returned request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 书籍的摘要列表
 * 
 */
public class GetStoreBookApi extends ApiAction
{

	/**
	 * 获取书籍列表
	 * 
	 * @param context
	 * @param queryParams
	 * @throws HttpException
	 */
	public static PocRequest<List<BookEntity>> getStoreBookList(Context context, QueryParams queryParams) throws HttpException
	{
		// Each QueryParams field maps to one key, used exactly as written ("seach_type" included),
		// so renaming a key changes what is sent.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("seach_type", queryParams.searchType);
		params.put("book_type", queryParams.bookType);
		params.put("key_word", queryParams.keyword);
		params.put("subject_id", queryParams.subjectId);
		params.put("page_no", queryParams.pageNo);
		params.put("page_size", queryParams.pageSize);
		params.put("application_stage", queryParams.stageId);
		params.put("textbook_version", queryParams.versionId);
		params.put("series", queryParams.seriesId);
		params.put("op", "book.getbooklist");

		// The type token handed to PocRequest sets the shape the reply is parsed into, here a list
		// of BookEntity.
		BookListType typeToken = new BookListType();
		PocRequest<List<BookEntity>> request = new PocRequest<List<BookEntity>>(typeToken);
		request.sendRequest(context, params);
		return request;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		// params[0] must be a QueryParams; any other type throws ClassCastException, and an empty
		// array throws ArrayIndexOutOfBoundsException.
		QueryParams queryParams = (QueryParams) params[0];
		return toBundle(getStoreBookList(context, queryParams));
	}

}
