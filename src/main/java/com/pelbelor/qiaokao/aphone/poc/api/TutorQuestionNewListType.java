package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;

import java.util.List;

/**
 * tutorQuestionNewEntity list
 */
class TutorQuestionNewListType extends TypeToken<List<TutorQuestionNewEntity>>
{
}
