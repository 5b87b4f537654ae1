/*
 * Requests the user's purchased books with "book.getmybooklist", sending only the op. execute
 * ignores its args, and BookBuyListType decodes the result as a list of BookBuyEntity.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zhl.common.datadroid.base.ApiAction;

/**
 * 获取已购图书列表
 */
public class GetBuyList extends ApiAction {
    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        return toBundle(getBuyList(context));
    }

    public PocRequest<List<BookBuyEntity>> getBuyList(Context context) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("op", "book.getmybooklist");

        // Unlike AddBookBag, nothing is saved locally here. The caller gets the request as it is
        // after sendRequest.
        PocRequest<List<BookBuyEntity>> pocRequest = new PocRequest<List<BookBuyEntity>>(new BookBuyListType());
        pocRequest.sendRequest(context, params);
        return pocRequest;
    }
}
