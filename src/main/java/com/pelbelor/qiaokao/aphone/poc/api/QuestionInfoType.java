package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;

/**
 * questionInfo type
 */
class QuestionInfoType extends TypeToken<QuestionInfoEntity>
{

}
