/*
 * Gson type token that captures List<BeCommentEntity> for generic deserialization.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;

import java.util.List;

class BeCommentListTypeAlt extends TypeToken<List<BeCommentEntity>>
{
}
