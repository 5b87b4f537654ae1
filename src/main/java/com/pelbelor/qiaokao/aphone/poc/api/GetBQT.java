package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BQTEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class GetBQT extends ApiAction {
    /**
     * The order is book id and question id (any number type), Long video id, Integer school id. An
     * int literal in the third slot autoboxes to Integer and throws ClassCastException.
     */
    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        int book_id = ((Number) args[0]).intValue();
        int question_id = ((Number) args[1]).intValue();
        long video_id = (Long) args[2];
        int school_id = (Integer) args[3];
        return toBundle(getBqt(context, book_id, question_id, video_id, school_id));
    }

    /**
     * 获取一个bqt实体
     *
     * @param context        上下文
     * @param book_id        书本Id
     * @param question_id    题目Id
     * @param video_id       视频Id
     * @param school_id      学校Id
     * @return PocRequest对象
     * @throws HttpException
     */
    public PocRequest<BQTEntity> getBqt(Context context, int book_id, int question_id, long video_id, int school_id) throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("book_id", book_id);
        params.put("question_id", question_id);
        params.put("video_id", video_id);
        params.put("school_id", school_id);
        // The op requested is video.getvideoentity.
        params.put("op", "video.getvideoentity");

        PocRequest<BQTEntity> pocRequest = new PocRequest<BQTEntity>(new BqtEntityType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }
}
