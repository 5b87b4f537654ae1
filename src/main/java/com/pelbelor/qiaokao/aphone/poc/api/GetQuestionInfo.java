/*
 * Fetches one question's details with "question.getquestioninfo" by question_id. QuestionInfoType
 * decodes the result into a single QuestionInfoEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class GetQuestionInfo extends ApiAction {
    public static PocRequest<QuestionInfoEntity> getQuestionInfo(Context context, long question_id) throws HttpException {

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("question_id", question_id);
        params.put("op", "question.getquestioninfo");

        PocRequest<QuestionInfoEntity> pocRequest = new PocRequest<QuestionInfoEntity>(new QuestionInfoType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // The id is a long, so args[0] must be a Long. An Integer, such as an autoboxed int
        // literal, throws ClassCastException.
        long question_id = (Long) args[0];
        return toBundle(getQuestionInfo(context, question_id));
    }
}
