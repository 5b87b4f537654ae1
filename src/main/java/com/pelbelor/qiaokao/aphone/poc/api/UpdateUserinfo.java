/*
 * Updates a single user profile field, named by a key with its value and a remark, through
 * sendOauthRequest. The response is parsed as a UserEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class UpdateUserinfo extends ApiAction{
    
    /**
     * One call changes one key. Updating several fields takes several requests, each returning its
     * own UserEntity.
     */
    public static PocRequest<UserEntity> buildUpdateUserinfoRequest(Context context, String key, String value, String remark) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("key", key);
        formatParams.put("value", value);
        formatParams.put("remark", remark);
        formatParams.put("op", "qiaokao.updateuserinfo");
        PocRequest<UserEntity> pocRequest = new PocRequest<UserEntity>(UserEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {

        // Expects three Strings in the order key, value, remark.
        return toBundle(buildUpdateUserinfoRequest(context,(String)params[0],(String)params[1],(String)params[2]));
    }
}
