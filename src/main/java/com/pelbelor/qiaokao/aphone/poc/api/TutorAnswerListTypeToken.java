package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;

import java.util.List;

/**
 * Subclassing keeps List<TutorAnswerEntity> past erasure for Gson.
 */
class TutorAnswerListTypeToken extends TypeToken<List<TutorAnswerEntity>> {
}
