/*
 * Submits an audit decision for one video. execute unpacks the id, status and remark, and
 * auditVideo sends them with the "video.auditvideo" op, typing the result as a plain Object.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 审核视频
 */
public class AuditVideo extends ApiAction {

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The slots are fixed: Long id, Integer status, String remark. An Integer in the first
        // slot throws ClassCastException, and a null numeric slot throws NullPointerException on
        // unboxing. A null remark passes the cast.
        long videoId = (Long) args[0];
        int auditStatus = (Integer) args[1];
        String remark = (String) args[2];
        return toBundle(auditVideo(context, videoId, auditStatus, remark));
    }

    public PocRequest<Object> auditVideo(Context context, long videoId, int auditStatus, String remark) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("video_id", videoId);
        params.put("audit_status", auditStatus);
        params.put("remark", remark);
        params.put("op", "video.auditvideo");

        // The result type is plain Object, so callers get no typed payload from this request.
        PocRequest<Object> pocRequest = new PocRequest<Object>(Object.class);
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }
}
