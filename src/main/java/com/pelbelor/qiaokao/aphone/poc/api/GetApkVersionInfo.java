/*
 * Fetches app version info with the "update.getapkversioninfo" op and sends no parameter besides
 * the op. execute ignores its args, and the result is decoded as a single ApkVersionInfoEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取应用版本信息
 */
public class GetApkVersionInfo extends ApiAction {
    public static PocRequest<ApkVersionInfoEntity> getApkVersionInfo(
            Context context) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("op", "update.getapkversioninfo");

        // A plain Class is enough here because the result type is not generic. The list calls in
        // this package use type-token objects instead.
        PocRequest<ApkVersionInfoEntity> pocRequest = new PocRequest<ApkVersionInfoEntity>(ApkVersionInfoEntity.class);
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        return toBundle(getApkVersionInfo(context));
    }
}
