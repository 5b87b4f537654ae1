/*
 * Uploads a batch of collection entries under the "user.addtocollection" op, first turning each
 * CollectionEntity into a CollectionItem. execute passes the list from args[0] to the static
 * addToCollection. The request it returns is typed for a list of CollectionTipEntity.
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

public class AddToCollection extends ApiAction {
    public static PocRequest<List<CollectionTipEntity>> addToCollection(Context context, List<CollectionEntity> entities)
            throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The converted list goes under "data", not the entities themselves. An empty input still
        // sends an empty list.
        params.put("data", toCollectionItems(entities));
        params.put("op", "user.addtocollection");

        PocRequest<List<CollectionTipEntity>> pocRequest = new PocRequest<List<CollectionTipEntity>>(
                new CollectionTipListTypeToken());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    private static List<CollectionItem> toCollectionItems(List<CollectionEntity> records) {
        List<CollectionItem> list = new ArrayList<CollectionItem>();
        // A null list throws NullPointerException here, before any request is made. Each record
        // maps type to recordType, object_id to recordId and add_time to status, in input order.
        for (CollectionEntity record : records) {
            CollectionItem item = new CollectionItem();
            item.recordType = record.type;
            item.recordId = record.object_id;
            item.status = record.add_time;
            list.add(item);
        }
        return list;
    }

    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        // The cast only checks that args[0] is a List. Because of erasure, a wrong element type
        // fails later, inside toCollectionItems.
        return toBundle(addToCollection(context, (List<CollectionEntity>) args[0]));
    }
}
