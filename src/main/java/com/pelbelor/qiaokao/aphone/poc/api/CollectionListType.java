package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;

import java.util.List;

/**
 * collection list type
 */
class CollectionListType extends TypeToken<List<CollectionEntity>>
{
}
