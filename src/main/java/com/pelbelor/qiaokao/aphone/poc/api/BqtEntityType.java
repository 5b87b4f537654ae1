/*
 * Gson type token that captures BQTEntity so it can be deserialized.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.BQTEntity;

class BqtEntityType extends TypeToken<BQTEntity>
{
}
