/*
 * Loads one page of messages of a given type with "message.getmessagedata", sending page size 20
 * with the caller's type and time. execute reads both values as Integer, type first, then time.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetMessageData extends ApiAction {

    /**
     * Rpc 获取信息
     *
     * @param context  上下文
     * @param type     信息类型
     * @param time     添加时间
     * @return PocRequest 对象
     * @throws HttpException
     */
    public static PocRequest<List<MessageDataEntity>> getMessageData(Context context, int type, int time) throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_size", 20);
        params.put("type", type);
        // Type and time are sent as given, with no range check. Swapping the two slots in execute
        // would still pass the casts but send the wrong values.
        params.put("time", time);
        params.put("op", "message.getmessagedata");

        PocRequest<List<MessageDataEntity>> pocRequest = new PocRequest<List<MessageDataEntity>>(new MessageDataListType());
        pocRequest.sendRequest(context, params);

        return pocRequest;
    }


    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // Both slots must be Integer. A null throws NullPointerException on unboxing.
        int type = (Integer) args[0];
        int time = (Integer) args[1];
        return toBundle(getMessageData(context, type, time));
    }
}
