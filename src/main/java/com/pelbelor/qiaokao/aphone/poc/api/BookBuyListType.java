/*
 * Gson type token that captures List<BookBuyEntity> for generic deserialization.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

import java.util.List;

class BookBuyListType extends TypeToken<List<BookBuyEntity>>
{
}
