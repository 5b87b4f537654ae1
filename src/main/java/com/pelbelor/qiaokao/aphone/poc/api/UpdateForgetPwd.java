/*
 * Resets a forgotten password through sendOauthRequest. The request pairs the new password with
 * the user id and code taken from an earlier message validation.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MessageValidateEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class UpdateForgetPwd extends ApiAction {

    /**
     * The password goes into the map only after passing through UiUtils.encodeUpper. user_id and
     * code are read from validation's uid and code fields, so validation must not be null. The
     * response is parsed as a plain String.
     */
    public static PocRequest<String> buildUpdateForgetPwdRequest(Context context, String newPassword, MessageValidateEntity validation) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("new_password", UiUtils.encodeUpper(newPassword));
        formatParams.put("user_id", validation.uid);
        formatParams.put("code", validation.code);
        formatParams.put("op", "qiaokao.updateforgetpassword");
        PocRequest<String> pocRequest = new PocRequest<String>(String.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // Expects params in the order: new password String, then MessageValidateEntity.
        return toBundle(buildUpdateForgetPwdRequest(context, (String) params[0], (MessageValidateEntity) params[1]));
    }
}
