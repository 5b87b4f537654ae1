/*
 * Changes the logged-in user's password with a "qiaokao.updatepassword" request sent through
 * sendOauthRequest.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TipEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class UpdatePassword extends ApiAction {

    /**
     * Only the new password is sent, after UiUtils.encodeUpper. No old password or code goes into
     * the map here.
     */
    public static PocRequest<TipEntity> buildUpdatePasswordRequest(Context context, String newPassword) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("new_password", UiUtils.encodeUpper(newPassword));
        formatParams.put("op", "qiaokao.updatepassword");
        PocRequest<TipEntity> pocRequest = new PocRequest<TipEntity>(TipEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // params[0] must be the new password as a String.
        return toBundle(buildUpdatePasswordRequest(context,(String)params[0]));
    }
}
