/*
 * Posts a comment with the op "comment.sumbitcomment". When a result comes back, it fetches that
 * parent's comment list and, if the new comment appears there, replaces the result with the listed
 * entry. The caller gets the listed version when a match is found, and the submission reply
 * otherwise. execute takes one CommentEntity and wraps the request with toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.CommentEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 提交评论
 * 
 * 
 */
public class SumbitComment extends ApiAction
{
	/**
	 * 提交评论
	 *
	 * @param context
	 * @param comment
	 * @return
	 * @throws HttpException
	 */
	public static PocRequest<BeCommentEntity> submitComment(Context context, CommentEntity comment) throws HttpException
	{
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("type", comment.type);
		request.put("comment_id", comment.comment_id);
		request.put("parent_id", comment.parent_id);
		request.put("user_id", comment.user_id);
		request.put("book_id", comment.book_id);
		request.put("trick_id", comment.trick_id);
		request.put("user_nick_name", comment.user_nick_name);
		request.put("op", "comment.sumbitcomment");
		request.put("content", comment.content);

		PocRequest<BeCommentEntity> pocRequest = new PocRequest<BeCommentEntity>(BeCommentEntity.class);
		pocRequest.sendRequest(context, request);
		// The result is read as soon as sendRequest returns; a null result skips the refresh, and
		// the request is returned as is.
		if (pocRequest.getResult() != null)
		{
			BeCommentEntity entity = pocRequest.getResult();
			// 提交后重新请求一次评论列表
			PocRequest<List<BeCommentEntity>> listRequest = GetCommentList.getCommentList(context, Integer.MAX_VALUE, comment.parent_id);
			List<BeCommentEntity> list = listRequest.getResult();
			if (list != null)
			{
				for (BeCommentEntity be : list)
				{
					// The reply's commment_id is compared with each listed id; the first match
					// replaces the result and ends the loop. If the list is null or nothing
					// matches, the submission reply stays.
					if (entity.commment_id == be.id)
					{
						pocRequest.setResult(be);
						break;
					}
				}
			}

		}

		return pocRequest;
	}

	@Override
	public Bundle execute(Context context, Serializable... params) throws HttpException
	{
		return toBundle(submitComment(context, (CommentEntity) params[0]));
	}

}
