package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;

import java.util.List;

/**
 * book list type
 */
class BookListType extends TypeToken<List<BookEntity>>
{

}
