/*
 * Checks a message code for a phone number with a "qiaokao.checkmsgcode" request through
 * sendOauthRequest. The result is a MessageValidateEntity, the same type UpdateForgetPwd reads uid
 * and code from.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MessageValidateEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class ValidateMsgCode extends ApiAction {

    /**
     * All four inputs are sent as given. type is boxed to an Integer in the map, and oldPhone is
     * put in even when it is null.
     */
    public static PocRequest<MessageValidateEntity> buildValidateMsgCodeRequest(Context context, String phone, String oldPhone, String code, int type) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("phone", phone);
        formatParams.put("old_phone", oldPhone);
        formatParams.put("code", code);
        formatParams.put("type", type);
        formatParams.put("op", "qiaokao.checkmsgcode");
        PocRequest<MessageValidateEntity> pocRequest = new PocRequest<MessageValidateEntity>(MessageValidateEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // params[3] must be an Integer. The cast unboxes it, so a null there throws
        // NullPointerException.
        return toBundle(buildValidateMsgCodeRequest(context,(String)params[0],(String)params[1],(String)params[2],(Integer)params[3]));
    }
}
