/*
 * Lists the questions of one book with "question.getquestionlist", keyed by an int book_id. The
 * result is decoded as a list of TutorQuestionNewEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

public class GetQuestionList extends ApiAction {
    public static PocRequest<List<TutorQuestionNewEntity>> getQuestionList(Context context, int book_id) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("book_id", book_id);
        params.put("op", "question.getquestionlist");

        PocRequest<List<TutorQuestionNewEntity>> pocRequest = new PocRequest<List<TutorQuestionNewEntity>>(new TutorQuestionNewListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... args) throws HttpException {
        // book_id is an Integer here, unlike the Long id in GetQuestionInfo, so a Long in args[0]
        // throws ClassCastException.
        int book_id = (Integer) args[0];
        return toBundle(getQuestionList(context, book_id));
    }
}
