/*
 * Changes the account phone number by sending the new number and a code as a "qiaokao.updatephone"
 * request through sendOauthRequest.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class UpdatePhone extends ApiAction {

    /**
     * Both values go into the map unchanged, with no encoding, and the response is typed as
     * TipEntity.
     */
    public static PocRequest<TipEntity> buildUpdatePhoneRequest(Context context, String phone, String code) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("new_phone", phone);
        formatParams.put("code", code);
        formatParams.put("op", "qiaokao.updatephone");
        PocRequest<TipEntity> pocRequest = new PocRequest<TipEntity>(TipEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // Expects params in the order: new phone, then code, both Strings.
        return toBundle(buildUpdatePhoneRequest(context,(String)params[0],(String)params[1]));
    }
}
