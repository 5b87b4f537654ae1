/*
 * Gson type token that captures List<SubjectEntity> for generic deserialization.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;

import java.util.List;

class SubjectListType extends TypeToken<List<SubjectEntity>>
{
}
