/*
 * Fetches star properties with a request that sends only the op; execute ignores its args. The
 * response is decoded by MarkStarListTypeAlt into the same MarkStarEntity list type that
 * GetMarkStarValue uses, but through a separate token.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetStarProperty extends ApiAction {
    /**
     * 获取星级属性
     *
     * @param context 上下文
     * @return PocRequest对象
     * @throws HttpException
     */
    public static PocRequest<List<MarkStarEntity>> getStarProperty(Context context) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("op", "star.getstarpropert");

        // No id or paging value is sent, so every call makes the same request, whatever the
        // caller's state.
        PocRequest<List<MarkStarEntity>> pocRequest = new PocRequest<List<MarkStarEntity>>(new MarkStarListTypeAlt());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        return toBundle(getStarProperty(context));
    }
}
