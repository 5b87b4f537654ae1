/*
 * Fetches the star ratings a video has received with "star.getvideostar", keyed only by video_id.
 * execute takes a Long from args[0], and the response is decoded as a list of MarkStarEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetMarkStarValue extends ApiAction {
    /**
     * 获取视频获得到的评价数据
     *
     * @param context  上下文
     * @param video_id 视频Id
     * @return PocRequest对象
     * @throws HttpException
     */
    public static PocRequest<List<MarkStarEntity>> getMarkStarValue(Context context, long video_id) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("video_id", video_id);
        params.put("op", "star.getvideostar");

        PocRequest<List<MarkStarEntity>> pocRequest = new PocRequest<List<MarkStarEntity>>(new MarkStarListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The id must be boxed as a Long. An int literal autoboxes to Integer and throws
        // ClassCastException.
        long video_id = (Long) args[0];
        return toBundle(getMarkStarValue(context, video_id));
    }
}
