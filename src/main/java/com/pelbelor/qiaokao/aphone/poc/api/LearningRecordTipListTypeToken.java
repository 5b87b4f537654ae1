/*
 * Gson type token for List<LearningRecordTipEntity>; the subclass keeps the element type available
 * at runtime.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordTipEntity;

import java.util.List;

class LearningRecordTipListTypeToken extends TypeToken<List<LearningRecordTipEntity>> {
}
