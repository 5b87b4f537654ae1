/*
 * Loads one page of comments for a single video with "comment.getcommentlist", sending page size
 * 20, add_time and video_id. The result is decoded with BeCommentListTypeAlt, not the
 * BeCommentListType used for received comments, though both produce BeCommentEntity lists.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetCommentList extends ApiAction {
    /**
     * 获取评价列表
     *
     * @param add_time 添加时间
     * @param video_id 视频Id
     * @return PocRequest对象
     * @throws HttpException
     */
    public static PocRequest<List<BeCommentEntity>> getCommentList(Context context, int add_time, long video_id) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_size", 20);
        params.put("add_time", add_time);
        params.put("video_id", video_id);
        params.put("op", "comment.getcommentlist");

        PocRequest<List<BeCommentEntity>> pocRequest = new PocRequest<List<BeCommentEntity>>(new BeCommentListTypeAlt());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The slot types differ: add_time is an Integer and video_id a Long. Swapping them, or
        // passing an int literal for the id, throws ClassCastException.
        int add_time = (Integer) args[0];
        long video_id = (Long) args[1];
        return toBundle(getCommentList(context, add_time, video_id));
    }
}
