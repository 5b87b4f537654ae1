/*
 * Adds one store book to the user's book bag with the "book.addmybookbag" op, then saves a local
 * purchase record if the server returns a result. execute takes the book from args[0] and hands it
 * to addToBookBag, whose request is wrapped by toBundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

/**
 * 将商店中的图书添加到书包
 */
public class AddBookBag extends ApiAction {

    @Override
    public Bundle execute(Context context, Serializable... args)
            throws HttpException {
        // args[0] must be a BookEntity: another type throws ClassCastException, and an empty args
        // array throws ArrayIndexOutOfBoundsException.
        BookEntity bookEntity = (BookEntity) args[0];
        return toBundle(addToBookBag(context, bookEntity));
    }

    public PocRequest<BookBuyEntity> addToBookBag(Context context, BookEntity bookEntity) throws HttpException {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("book_id", bookEntity.book_id);
        params.put("op", "book.addmybookbag");

        PocRequest<BookBuyEntity> request = new PocRequest<BookBuyEntity>(new BookBuyTypeToken());
        request.sendRequest(context, params);

        // The result is read only after sendRequest. If it is null, nothing is saved, but the
        // request is still returned.
        BookBuyEntity result = request.getResult();
        if (null != result) {
            // The saved entity is built from the local book. Only add_time comes from the server
            // result, and user_id comes from the logged-in user.
            BookBuyEntity entity = bookEntity.toBookBuyEntity();
            entity.add_time = result.add_time;
            entity.user_id = OwnApplication.getLoginUserId();
            request.saveEntity(entity);
        }
        return request;
    }
}
