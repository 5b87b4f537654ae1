/*
 * Sends a batch of learning records under "user.addtolearningrecord", turning each
 * LearningRecordEntity into a LearningRecordItem stored under "data". execute reads the list from
 * args[0] and passes it to the static addToLearningRecord. The request it returns is typed for a
 * list of LearningRecordTipEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordTipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 添加学习记录
 */
public class AddToLearningRecord extends ApiAction {
    public static PocRequest<List<LearningRecordTipEntity>> addToLearningRecord(Context context, List<LearningRecordEntity> entities)
            throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Conversion runs before sendRequest, so a null list throws NullPointerException and
        // nothing is sent. An empty list sends an empty "data" list.
        params.put("data", toLearningRecordItems(entities));
        params.put("op", "user.addtolearningrecord");

        PocRequest<List<LearningRecordTipEntity>> pocRequest = new PocRequest<List<LearningRecordTipEntity>>(
                new LearningRecordTipListTypeToken());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    private static List<LearningRecordItem> toLearningRecordItems(List<LearningRecordEntity> records) {
        List<LearningRecordItem> list = new ArrayList<LearningRecordItem>();
        // Each record gives one item, in input order: video_id is copied into userId, book_id into
        // resourceId and add_time into flag.
        for (LearningRecordEntity learningRecordEntity : records) {
            LearningRecordItem item = new LearningRecordItem();
            item.userId = learningRecordEntity.video_id;
            item.resourceId = learningRecordEntity.book_id;
            item.flag = learningRecordEntity.add_time;
            list.add(item);
        }
        return list;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // Only the List type is checked here. A wrong element type surfaces as ClassCastException
        // inside the conversion loop.
        return toBundle(addToLearningRecord(context, (List<LearningRecordEntity>) args[0]));
    }
}
