package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;

import java.util.List;

/**
 * learning record list
 */
class LearningRecordListType extends TypeToken<List<LearningRecordEntity>>
{
}
