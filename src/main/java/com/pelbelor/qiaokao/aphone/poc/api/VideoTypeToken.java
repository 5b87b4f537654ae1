/*
 * Gson type token capturing the VideoEntity type for response parsing.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

class VideoTypeToken extends TypeToken<VideoEntity> {
}
