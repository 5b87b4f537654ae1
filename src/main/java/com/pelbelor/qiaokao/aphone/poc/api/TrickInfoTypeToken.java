package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.TrickInfoEntity;

/**
 * Subclass so Gson can read TrickInfoEntity as the response type.
 */
class TrickInfoTypeToken extends TypeToken<TrickInfoEntity> {
}
