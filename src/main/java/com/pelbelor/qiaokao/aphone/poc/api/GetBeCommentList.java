/*
 * Loads one page of received comments with "comment.getbecommentlist". execute unpacks type and
 * add_time as Integer, and the static method sends them with a fixed page size of 20, decoding a
 * list of BeCommentEntity.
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

public class GetBeCommentList extends ApiAction {
    /**
     * 获取收到的评分列表
     *
     * @param context  上下文
     * @param type     分数类型
     * @param add_time 起始添加时间
     * @return PocRequest对象
     * @throws HttpException
     */
    public static PocRequest<List<BeCommentEntity>> getBeCommentList(Context context, int type, int add_time) throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The page size is fixed at 20 and callers cannot set it, so changing it changes the page
        // length for every caller.
        params.put("page_size", 20);
        params.put("type", type);
        params.put("add_time", add_time);
        params.put("op", "comment.getbecommentlist");

        PocRequest<List<BeCommentEntity>> pocRequest = new PocRequest<List<BeCommentEntity>>(new BeCommentListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // Both slots must be Integer. A Long throws ClassCastException, and a null throws
        // NullPointerException on unboxing.
        int type = (Integer) args[0];
        int add_time = (Integer) args[1];
        return toBundle(getBeCommentList(context, type, add_time));
    }
}
