/*
 * Loads one page of learning records with "user.getlearningrecorddata". execute reads one Integer,
 * and the static method sends it with a page size of 20, decoding a list of LearningRecordEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * Rpc 获取学习记录
 */
public class GetLearningRecordData extends ApiAction {
    /**
     * Rpc 获取学习记录
     *
     * @param context  上下文
     * @param add_time 添加时间
     * @return PocRequest 对象
     * @throws HttpException
     */
    public static PocRequest<List<LearningRecordEntity>> getLearningRecordData(Context context, int add_time) throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_size", 20);
        // The parameter is named add_time here but is sent under the "time" key, the same key
        // GetCollectionData uses.
        params.put("time", add_time);
        params.put("op", "user.getlearningrecorddata");


        PocRequest<List<LearningRecordEntity>> pocRequest = new PocRequest<List<LearningRecordEntity>>(new LearningRecordListType());
        pocRequest.sendRequest(context, params);

        return pocRequest;
    }


    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The slot must be an Integer: a Long throws ClassCastException, and a null fails on
        // unboxing.
        int add_time = (Integer) args[0];
        return toBundle(getLearningRecordData(context, add_time));
    }
}
