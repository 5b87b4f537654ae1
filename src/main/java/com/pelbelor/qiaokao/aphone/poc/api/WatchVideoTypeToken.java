/*
 * Gson type token capturing WatchVideoEntity, used by WatchVideo to parse its response.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.WatchVideoEntity;

class WatchVideoTypeToken extends TypeToken<WatchVideoEntity> {
}
