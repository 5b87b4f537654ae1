/*
 * Gson type token that captures List<StoreAdsEntity> for generic deserialization.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;

import java.util.List;

class StoreAdsListType extends TypeToken<List<StoreAdsEntity>>
{
}
