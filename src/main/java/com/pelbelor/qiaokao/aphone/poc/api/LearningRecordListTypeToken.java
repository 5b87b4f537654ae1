package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordTipEntity;

import java.util.List;

/**
 * Type token for a JSON array of LearningRecordTipEntity.
 */
class LearningRecordListTypeToken extends TypeToken<List<LearningRecordTipEntity>> {

    LearningRecordListTypeToken() {
    }
}
