/*
 * Fetches one page of the user's collection with "user.getcollectiondata", using a page size of 20
 * and a time value from the caller. execute reads that value as an Integer from args[0].
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取收藏列表
 */
public class GetCollectionData extends ApiAction {
    /**
     * 获取收藏夹列表
     *
     * @param context 上下文
     * @param time    收藏夹时间
     * @return PocRequest对象
     * @throws HttpException
     */
    public static PocRequest<List<CollectionEntity>> getCollectionData(Context context, int time) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_size", 20);
        // The time is sent unchanged under "time". Its range is not checked, so 0 or a negative
        // value reaches the server as given.
        params.put("time", time);
        params.put("op", "user.getcollectiondata");
        PocRequest<List<CollectionEntity>> pocRequest = new PocRequest<List<CollectionEntity>>(
                new CollectionListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        // The slot must be an Integer: a Long throws ClassCastException, and a null throws
        // NullPointerException on unboxing.
        int time = (Integer) args[0];
        return toBundle(getCollectionData(context, time));
    }


}
