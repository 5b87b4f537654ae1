/*
 * Gson type token that captures List<ConditionEntity> for generic deserialization.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.ConditionEntity;

import java.util.List;

class ConditionListType extends TypeToken<List<ConditionEntity>>
{

}
