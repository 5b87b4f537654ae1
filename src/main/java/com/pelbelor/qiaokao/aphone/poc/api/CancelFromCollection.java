/*
 * Removes entries from the collection with "user.cancelfromcollection". Only each entry's
 * collection_id is sent: buildCollectionTips wraps each id in a CollectionTipEntity, and that list
 * goes under the "collection_id" key. execute passes args[0] to the static method.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionTipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class CancelFromCollection extends ApiAction {
    /**
     * 从收藏夹删除一个收藏单元
     *
     * @param context 上下文
     * @param list    需要从收藏夹删除的列表
     * @return pocRequest 请求response
     * @throws HttpException
     */
    public static PocRequest<Object> cancelFromCollection(Context context, List<CollectionEntity> list)
            throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The key holds a list rather than a single id, so several entries go out in one request.
        // An empty input sends an empty list.
        params.put("collection_id", buildCollectionTips(list));
        params.put("op", "user.cancelfromcollection");

        PocRequest<Object> pocRequest = new PocRequest<Object>(Object.class);
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    private static List<CollectionTipEntity> buildCollectionTips(List<CollectionEntity> list) {
        ArrayList<CollectionTipEntity> collectionTipEntities = new ArrayList<CollectionTipEntity>();
        // Order follows the input. A null list throws NullPointerException before the request is
        // built.
        for (CollectionEntity record : list) {
            CollectionTipEntity tip = new CollectionTipEntity(record.collection_id);
            collectionTipEntities.add(tip);
        }
        return collectionTipEntities;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The cast checks only the List type. Elements that are not CollectionEntity fail inside
        // buildCollectionTips.
        return toBundle(cancelFromCollection(context, (List<CollectionEntity>) args[0]));
    }
}
