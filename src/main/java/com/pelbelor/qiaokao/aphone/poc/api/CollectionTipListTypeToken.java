/*
 * Gson type token for List<CollectionTipEntity>; subclassing preserves the generic element type
 * for parsing.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.CollectionTipEntity;

import java.util.List;

class CollectionTipListTypeToken extends TypeToken<List<CollectionTipEntity>> {
}
