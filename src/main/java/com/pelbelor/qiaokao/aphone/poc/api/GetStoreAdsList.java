/*
 * Loads a store's advertisement list with "advertisement.getadvertisementlist", filtered by
 * channel id and a type. execute unpacks two Integer slots, channel first, and passes them to
 * getStoreAdsList.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetStoreAdsList extends ApiAction {

    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        int channelId = (Integer) args[0];
        // The second slot is called storeType here, becomes the type parameter and is sent under
        // "type". Both slots must be Integer, or the cast or unboxing fails.
        int storeType = (Integer) args[1];
        return toBundle(getStoreAdsList(context, channelId, storeType));
    }

    /**
     * 获取商店的广告列表
     */
    public PocRequest<List<StoreAdsEntity>> getStoreAdsList(Context context, int channelId, int type) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("channel_id", channelId);
        params.put("type", type);
        params.put("op", "advertisement.getadvertisementlist");

        PocRequest<List<StoreAdsEntity>> pocRequest =
                new PocRequest<List<StoreAdsEntity>>(
                        new StoreAdsListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }
}
