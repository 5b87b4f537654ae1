package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

/**
 * Gson type token for BookBuyEntity.
 */
class BookBuyTypeToken extends TypeToken<BookBuyEntity> {
}
