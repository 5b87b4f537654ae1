package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

/**
 * Gson type token for BookBuyEntity that also holds the AddBookBag passed in.
 */
class BookBuyTypeToken extends TypeToken<BookBuyEntity> {
    final AddBookBag bag;

    BookBuyTypeToken(AddBookBag bag) {
        this.bag = bag;
    }
}
