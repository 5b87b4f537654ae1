/*
 * Typed result object for API calls. TutorVideoListFragment casts each response to it and reads
 * isSuccess, getMessage and getData. Its send methods pass a query map to doRequest with one of
 * three base hosts. The three ApiResult getters return fixed values.
 */
package com.pelbelor.qiaokao.aphone.poc;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

import java.util.HashMap;

import app.common.oauth.OAuthConfig;
import zhl.common.utils.BaseResult;

public class PocRequest<T> extends BaseResult<T> implements ApiResult {
	public PocRequest(Class<T> clazz) {
		super(clazz);
	}

	public PocRequest(TypeToken<T> token) {
		super(token);
	}

	public PocRequest() {
		super();
	}

	/**
	 * The getters below return constants, so every instance reports the same secret, prefix and
	 * key, whatever its type parameter.
	 */
	@Override
	public String getSecret() {
		return "YOUR_APP_SECRET";
	}

	@Override
	public String getPrefix() {
		return "qk";
	}

	@Override
	public String getAppKey() {
		return "YOUR_APP_KEY";
	}

	/**
	 * The send methods differ only in the host given to doRequest: AppConfig.apiHost here, then
	 * OAuthConfig.apiUrl and AppConfig.publicApiHost below. An HttpException passes straight to
	 * the caller.
	 */
	public void sendRequest(Context context,
			HashMap<String, Object> queryParams) throws HttpException {
		doRequest(context, queryParams, AppConfig.apiHost);
	}

	public void sendOauthRequest(Context context,
			HashMap<String, Object> queryParams) throws HttpException {
		doRequest(context, queryParams, OAuthConfig.apiUrl);
	}

	public void sendAlternateRequest(Context context,
			HashMap<String, Object> queryParams) throws HttpException {
		doRequest(context, queryParams, AppConfig.publicApiHost);
	}

	/** School search goes to the public host. */
	public void sendSchoolRequest(Context context,
			HashMap<String, Object> queryParams) throws HttpException {
		sendAlternateRequest(context, queryParams);
	}

	/** Stores a book bought by the current user in the local bag. */
	public void saveEntity(BookBuyEntity entity) {
		// A DbException is printed and swallowed, so the caller gets no sign that the save failed.
		try {
			BookBuyDao.getInstance().saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
