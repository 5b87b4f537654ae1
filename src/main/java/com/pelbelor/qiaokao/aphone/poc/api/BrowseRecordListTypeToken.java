/*
 * Gson type token for List<BrowseRecordEntity>; subclassing keeps the element type at runtime.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;

import java.util.List;

class BrowseRecordListTypeToken extends TypeToken<List<BrowseRecordEntity>> {
}
