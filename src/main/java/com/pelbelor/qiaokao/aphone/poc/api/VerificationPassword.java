/*
 * Verifies the current password through sendOauthRequest and parses the server's answer into a
 * VerificationPwdEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.VerificationPwdEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class VerificationPassword extends ApiAction {

    /**
     * The password is passed through UiUtils.encodeUpper before being sent, in the same way
     * UpdatePassword and UpdateForgetPwd pass the new password.
     */
    public static PocRequest<VerificationPwdEntity> buildVerificationPasswordRequest(Context context, String password) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("password", UiUtils.encodeUpper(password));
        formatParams.put("op", "qiaokao.verificationpassword");
        PocRequest<VerificationPwdEntity> pocRequest = new PocRequest<VerificationPwdEntity>(VerificationPwdEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {

        // params[0] must be the password as a String.
        return toBundle(buildVerificationPasswordRequest(context, (String) params[0]));
    }
}
