/*
 * Gson type token for List<BrowseRecordTipEntity>; the subclass keeps the generic element type at
 * runtime.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordTipEntity;

import java.util.List;

class BrowseRecordTipListTypeToken extends TypeToken<List<BrowseRecordTipEntity>> {
}
