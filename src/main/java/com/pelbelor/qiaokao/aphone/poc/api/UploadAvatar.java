/*
 * Uploads an avatar image supplied as a base64 string, sent through sendOauthRequest and parsed
 * into an UploadAvatarEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.SendUploadAvatarEntity;
import com.pelbelor.qiaokao.aphone.entity.UploadAvatarEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class UploadAvatar extends ApiAction {

    /**
     * Only base64_str is read from the entity, and it is sent unchanged under the same key.
     */
    public static PocRequest<UploadAvatarEntity> buildUploadAvatarRequest(Context context, SendUploadAvatarEntity uploadAvatarEntity) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("base64_str", uploadAvatarEntity.base64_str);
        formatParams.put("op", "qiaokao.uploadavatar");
        PocRequest<UploadAvatarEntity> pocRequest = new PocRequest<UploadAvatarEntity>(UploadAvatarEntity.class);
        pocRequest.sendOauthRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // params[0] must be a SendUploadAvatarEntity, or the cast throws ClassCastException.
        return toBundle(buildUploadAvatarRequest(context, (SendUploadAvatarEntity) params[0]));
    }
}
