/*
 * Sends a batch of browse records under "user.addtoviewrecord", turning each BrowseRecordEntity
 * into a ViewRecordItem stored under "data". execute reads the list from args[0] and passes it to
 * the static addToViewRecord. The request it returns is typed for a list of BrowseRecordTipEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordTipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class AddToViewRecord extends ApiAction{

    public static PocRequest<List<BrowseRecordTipEntity>> addToViewRecord(Context context,List<BrowseRecordEntity> browseRecordEntities)
            throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Items are built before the request is created, so a null list fails with
        // NullPointerException and nothing is sent. An empty list sends an empty "data" list.
        params.put("data", toViewRecordItems(browseRecordEntities));
        params.put("op", "user.addtoviewrecord");

        PocRequest<List<BrowseRecordTipEntity>> pocRequest = new PocRequest<List<BrowseRecordTipEntity>>(new BrowseRecordTipListTypeToken());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    private static List<ViewRecordItem> toViewRecordItems(List<BrowseRecordEntity> browseRecordEntities) {
        List<ViewRecordItem> list = new ArrayList<ViewRecordItem>();
        // Each record gives one item, in input order: question_id is copied into userId, book_id
        // into resourceId and add_time into status.
        for (BrowseRecordEntity browseRecordEntity : browseRecordEntities) {
            ViewRecordItem viewRecord = new ViewRecordItem();
            viewRecord.userId = browseRecordEntity.question_id;
            viewRecord.resourceId = browseRecordEntity.book_id;
            viewRecord.status = browseRecordEntity.add_time;
            list.add(viewRecord);
        }
        return list;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // Erasure means only the List type is checked. A list holding other element types fails
        // inside toViewRecordItems.
        return toBundle(addToViewRecord(context, (List<BrowseRecordEntity>) args[0]));
    }
}
