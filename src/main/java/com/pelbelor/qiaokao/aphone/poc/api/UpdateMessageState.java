/*
 * Sends a batch of message state changes as one "message.updatemessagestate" request and returns
 * the PocRequest typed for a TipEntity response.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MessageStateEntity;
import com.pelbelor.qiaokao.aphone.entity.TipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class UpdateMessageState extends ApiAction {

    /**
     * The whole list is stored under update_message_infos as a single map value and sent with
     * sendRequest. An empty list is still sent as-is.
     */
    public static PocRequest<TipEntity> buildUpdateMessageStateRequest(Context context, List<MessageStateEntity> updateMessageStateInfos) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("update_message_infos", updateMessageStateInfos);
        formatParams.put("op", "message.updatemessagestate");
        PocRequest<TipEntity> pocRequest = new PocRequest<TipEntity>(TipEntity.class);
        pocRequest.sendRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // Unchecked cast: element types are not checked here.
        return toBundle(buildUpdateMessageStateRequest(context, (List<MessageStateEntity>) params[0]));
    }
}
